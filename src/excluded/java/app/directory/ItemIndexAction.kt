/*
 * Function object that maps an index to mapper applied to the item at that index. An index outside
 * the list throws from the list access.
 */
package app.directory

class ItemIndexAction(
    private val mapper: SelectorMapper,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(p1: Int) = mapper(items[p1])
}
