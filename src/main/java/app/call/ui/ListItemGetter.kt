package app.call.ui

// Content type of a list row: reads the item and leaves the type unset.
class ListItemGetter(private val list: List<String>) : Function1<
    Int,
    Any?
> {
    override fun invoke(
        index: Int
    ): Any? {
        // An index outside the list still throws here, even though the value is thrown away.
        list[index]
        return null
    }
}
