/*
 * Adapts a two-argument key function into a lookup by index over items.
 */
package app.photos.ui

class IndexedItemAction(val key: (Int, Any?) -> Any?, val items: List<*>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(index, items[index])
}
