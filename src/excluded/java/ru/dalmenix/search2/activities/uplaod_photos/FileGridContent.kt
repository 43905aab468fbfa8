/*
 * Feeds the lazy grid from model.filesList. The list is read once, so the count, the path keys,
 * the null content types and the item cells all index the same list.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState

internal fun FilesSelectFragment.FileGridContent(gridState: LazyGridState): LazyGridScope.() -> Unit = {
    val filesList = model.filesList
    items(
        count = filesList.size,
        key = ItemKeyAt(FileItemPath, filesList),
        contentType = ContentTypeAt(NullContentType, filesList),
        itemContent = FileGridItem(filesList, gridState)
    )
}
