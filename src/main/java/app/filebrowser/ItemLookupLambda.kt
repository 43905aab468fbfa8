package app.filebrowser

/** Maps a grid index to the value computed from the item at that index. */
class ItemLookupLambda(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The transform receives the item as stored, nulls included.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
