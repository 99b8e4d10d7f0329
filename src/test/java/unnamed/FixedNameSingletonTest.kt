/*
 * Checks that FixedNameSingleton gives the same fixed text from its name and its toString.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class FixedNameSingletonTest {
    @Test
    fun nameAndTextAreFixed() {
        val named: NamedValue = FixedNameSingleton.INSTANCE
        assertEquals("Emilio", named.name)
        assertEquals("Emilio", named.toString())
    }
}
