/*
 * Checks buildTypeArguments and getTypeArguments against small hand-built descriptors: Declaration
 * for any type, Function for an InnerMarker and Class for a FunctionTypeMarker. Arg records its
 * position in a callable's argument list, so the assertions can tell which arguments each binding
 * received.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class DescriptorsTest {
    private class Param(val name: String) : Typed {
        /**
         * Gives the parameter's name, so failed list comparisons print readable values.
         */
        override fun toString() = name
    }

    private class Arg(val index: Int) : ArgValue

    private open class Declaration(val declared: List<Typed>, val inner: Boolean, val outer: Any?) : TypeDescriptor {
        override fun declaredArguments() = declared
        override fun isInner() = inner
        override fun outerType() = outer
    }

    private class Function(declared: List<Typed>, outer: Any?) : Declaration(declared, false, outer), InnerMarker

    private class Class(val typeParameters: List<Typed>) : Declaration(typeParameters, false, null), FunctionTypeMarker {
        override fun typeConstructor() = object : FunctionTypeMarker.TypeConstructor {
            override val parameters = typeParameters
        }
    }

    private fun callable(count: Int) = object : CallableMember {
        override fun valueArguments() = List<ArgValue>(count) { Arg(it) }
    }

    private fun params(vararg names: String) = names.map { Param(it) }

    @Test
    fun buildTypeArgumentsSplitsArgumentsAlongOuterTypes() {
        val outer = Declaration(params("X", "Y"), false, null)
        val inner = Declaration(params("Z"), true, outer)
        // inner declares one argument and outer two; with three arguments from start 0, inner gets
        // index 0 and outer gets 1 and 2.
        val binding = buildTypeArguments(callable(3), inner, 0)!!
        assertSame(inner, binding.descriptor)
        assertEquals(listOf(0), binding.arguments.map { (it as Arg).index })
        val outerBinding = binding.outer!!
        assertSame(outer, outerBinding.descriptor)
        assertEquals(listOf(1, 2), outerBinding.arguments.map { (it as Arg).index })
        assertNull(outerBinding.outer)

        // outer alone claims two of the three arguments, so the split doesn't end at the last one
        // and it throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { buildTypeArguments(callable(3), outer, 0) }
        // No descriptor, or a Function (an InnerMarker), gives null.
        assertNull(buildTypeArguments(callable(3), null, 0))
        assertNull(buildTypeArguments(callable(3), Function(params("U"), null), 0))
    }

    @Test
    fun getTypeArgumentsCapturesContainersParameters() {
        val c = Class(params("T"))
        val f = Function(params("U"), c)
        val a = Param("A")
        val d = Declaration(listOf(a), true, f)
        // d is inner, so after its own A it captures each container's parameter up to the nearest
        // class: f's U, then c's T, each a projection into d with index 1, d's own argument count.
        assertEquals(listOf(a, TypeProjection(f.declared[0], d, 1), TypeProjection(c.declared[0], d, 1)), getTypeArguments(d))

        val plain = Declaration(params("A"), false, c)
        // A non-inner declaration returns its own declared list, the same object.
        assertSame(plain.declared, getTypeArguments(plain))
        val nothingToCapture = Declaration(params("A"), true, Class(emptyList()))
        // An inner one whose class declares no parameters has nothing to capture and also returns
        // its own list.
        assertSame(nothingToCapture.declared, getTypeArguments(nothingToCapture))
    }
}
