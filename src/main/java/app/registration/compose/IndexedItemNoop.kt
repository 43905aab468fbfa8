package app.registration.compose

@Suppress("FunctionName")
internal class IndexedItemNoop(
    @JvmField val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items still throws, since the lookup runs before null is returned.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is given for it
        items[index]
        return null
    }
}
