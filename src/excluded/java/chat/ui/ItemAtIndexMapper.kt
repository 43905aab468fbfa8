/*
 * Maps an index to itemContent's result for that index and its item.
 */
package chat.ui

fun ItemAtIndexMapper(itemContent: ItemLabelFormatter, items: List<Any>): (index: Int) -> Any? = { index ->
    val item = items[index]
    itemContent(index, item)
}
