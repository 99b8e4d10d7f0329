// Collection helpers for the list builders and searches in GeneralUtils.kt.
package unnamed

object CollectionUtils {
    fun <T> addAll(collection: MutableCollection<in T>, elements: Iterable<T>) {
        for (element in elements) {
            collection.add(element)
        }
    }
}

/**
 * A read-only collection over the array, which it does not copy.
 */
class ArrayCollectionView(val values: Array<out Any?>, val isVarargs: Boolean) : AbstractCollection<Any?>() {
    override val size: Int
        get() = values.size

    override fun iterator(): Iterator<Any?> = values.iterator()
}

object ComparableUtils {
    /**
     * null comes before any value.
     */
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)
}

object CodePointUtils {
    fun compare(c: Char, codePoint: Int): Int = c.code.compareTo(codePoint)
}
