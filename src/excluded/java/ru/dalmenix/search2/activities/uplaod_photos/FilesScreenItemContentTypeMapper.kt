/*
 * Turns a per-item content-type function into an index-based one by passing items[index] to
 * contentType.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreenItemContentTypeMapper(
    private val contentType: (UploadItem) -> Any,
    private val items: List<UploadItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
