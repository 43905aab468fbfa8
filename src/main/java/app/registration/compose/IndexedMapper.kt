/*
 * Maps an index to mapper(items[index]); an index out of range throws.
 */
package app.registration.compose

@Suppress("FunctionName")
internal class IndexedItemMap(
    @JvmField val mapper: (Any?) -> Any?,
    @JvmField val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
