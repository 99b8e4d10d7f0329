// The array view behind the list builders in GeneralUtils.kt.
package unnamed

/**
 * A read-only collection over the array, which it does not copy.
 */
class ArrayCollectionView(val values: Array<out Any?>, val isVarargs: Boolean) : AbstractCollection<Any?>() {
    override val size: Int
        get() = values.size

    override fun iterator(): Iterator<Any?> = values.iterator()
}
