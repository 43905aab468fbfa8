/*
 * Adapts a two-argument (index, item) action to a function of the index alone.
 */
package app.comments

class IndexedItemMapper(private val action: (Int, Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list's range throws from get.
        val item = this.items.get(index)
        return this.action.invoke(index, item)
    }
}
