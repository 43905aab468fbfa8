/*
 * Function object that returns null for every index, but still reads items[p1], so an out-of-range
 * index throws just as in ItemIndexAction.
 */
package app.directory

class ItemAtNull(
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
