/*
 * Turns an item-based key function into an index-based one by applying key to items[index].
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreenItemKeyMapper(
    private val key: (UploadItem) -> Any,
    private val items: List<UploadItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
