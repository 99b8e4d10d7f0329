// The exceptions that the checks in GeneralUtils.kt throw.
package unnamed

/**
 * Every function in this file throws and none returns normally, though each is declared with a
 * Unit result.
 */
object ThrowHelper {
    fun illegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    fun indexOutOfBounds(message: String) {
        throw IndexOutOfBoundsException(message)
    }
}

object ArgChecks {
    fun fail(message: String) {
        throw IllegalArgumentException(message)
    }

    /**
     * suffix is appended into the caller's own StringBuilder before the throw, so that builder
     * keeps it.
     */
    fun failWith(message: StringBuilder, suffix: String) {
        throw IllegalArgumentException(message.append(suffix).toString())
    }
}

object StateChecks {
    fun fail(message: String) {
        throw IllegalStateException(message)
    }
}

object SizeLimits {
    fun fail(message: String) {
        throw IllegalArgumentException(message)
    }
}
