package chat.ui

/**
 * Applies [transform] to an index and the item of [items] at that index.
 */
class ItemMapper(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside the bounds of items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = transform(index, items[index])
}
