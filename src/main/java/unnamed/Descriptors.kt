// Type arguments: the descriptors that the caller hands in and the walks over their containers.
package unnamed

/**
 * A function that contains declarations.
 */
interface InnerMarker : TypeDescriptor

/**
 * A class that contains declarations.
 */
interface FunctionTypeMarker : TypeDescriptor {
    fun typeConstructor(): TypeConstructor

    interface TypeConstructor {
        val parameters: List<Typed>
    }
}

/**
 * A type parameter.
 */
interface Typed

/**
 * A container's parameter arg captured into descriptor, index being descriptor's own argument count.
 */
data class TypeProjection(val arg: Typed, val descriptor: TypeDescriptor, val index: Int) : Typed

/**
 * A type argument.
 */
interface ArgValue

interface CallableMember {
    fun valueArguments(): List<ArgValue>
}

/**
 * Either a descriptor's share of a callable's arguments, chained to its outer type's, or a value
 * loaded once by awaitValue.
 */
class ArgumentBinding private constructor(
    val descriptor: TypeDescriptor?,
    val arguments: List<ArgValue>,
    val outer: ArgumentBinding?,
    private val loader: (suspend () -> Any?)?,
) {
    constructor(descriptor: TypeDescriptor, arguments: List<ArgValue>, outer: ArgumentBinding?) :
        this(descriptor, arguments, outer, null)

    constructor(loader: suspend () -> Any?) : this(null, emptyList(), null, loader)

    private var loaded = false
    private var value: Any? = null

    /**
     * Runs the loader on the first call and returns its result from then on.
     */
    suspend fun awaitValue(): Any? {
        if (!loaded) {
            value = loader!!()
            loaded = true
        }
        return value
    }
}

object TypeFlags {
    /**
     * A function has no type to bind arguments to.
     */
    fun isMarked(descriptor: TypeDescriptor): Boolean = descriptor is InnerMarker
}

object ArgumentErrors {
    fun throwMismatch(descriptor: TypeDescriptor) {
        throw IllegalStateException("Type arguments of $descriptor do not end at the callable's last argument")
    }
}

object DescriptorFunctions {
    val containingDeclaration: (Any) -> Any? = { (it as? TypeDescriptor)?.outerType() }
}

/**
 * kind 5 gives source's elements up to the first FunctionTypeMarker: the walk stops at the
 * nearest class.
 */
class SequenceAdapter(val kind: Int, val source: Sequence<Any?>) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        5 -> source.takeWhile { it !is FunctionTypeMarker }.iterator()
        else -> source.iterator()
    }
}

class FilteringSequence<T>(val sequence: Sequence<T>, val sendWhen: Boolean, val predicate: (T) -> Boolean) : Sequence<T> {
    override fun iterator(): Iterator<T> =
        (if (sendWhen) sequence.filter(predicate) else sequence.filterNot(predicate)).iterator()
}

class FlatteningSequence<T, R, E>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R,
    val iterator: (R) -> Iterator<E>,
) : Sequence<E> {
    override fun iterator(): Iterator<E> = sequence.flatMap { iterator(transformer(it)).asSequence() }.iterator()
}

object DescriptorLambdas {
    val filterPredicate: (Any?) -> Boolean = { it is InnerMarker }
    val flattenTransform: (Any?) -> Sequence<Typed> = { (it as InnerMarker).declaredArguments().asSequence() }
}

object IteratorFunctions {
    val sequenceIterator: (Sequence<Typed>) -> Iterator<Typed> = { it.iterator() }
}
