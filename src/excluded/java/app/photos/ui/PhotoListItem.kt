/*
 * Lazy-list item lambda that looks up the paged file at the given index and renders it as a
 * PhotoItem with the stored photo id, optional top and bottom slots and selection handler.
 */
package app.photos.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.cache.PhotoItem
import app.upload.UploadingFileState

internal class PhotoListItem(
    val source: LazyPagingItems<UploadingFileState>,
    val photoId: Long?,
    val topContent: (@Composable () -> Unit)?,
    val bottomContent: (@Composable () -> Unit)?,
    val onSelect: (Long) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // Reading LazyPagingItems by index tells paging which item was accessed and can trigger
        // loading; it returns null for a placeholder that is not yet loaded, and nothing is drawn
        // for it.
        val file = source[index]
        if (file != null) {
            PhotoItem(
                file = file,
                photoId = photoId,
                topContent = topContent,
                bottomContent = bottomContent,
                onSelect = onSelect,
                index = index,
            )
        }
    }
}
