package app.filebrowser

/** Maps a grid index to the value computed from the item at that index. */
class KeyLookupLambda(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, so items must match the grid's count.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
