/*
 * Renders one row of a lazy photo list, choosing what to draw from the flags of the photo at
 * index.
 */
package app.photos.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cache.PhotoCard
import app.cache.PhotoItem
import app.cache.UploadProgressBanner

@Composable
fun LazyItemScope.PhotoItemsContent(
    photos: List<PhotoItem>,
    index: Int,
    selectedPhotoId: Long?,
    onPhotoClick: (PhotoItem, Int) -> Unit,
    onPhotoLongClick: (PhotoItem, Int) -> Unit,
    onSelectionChange: (PhotoItem) -> Unit,
) {
    // index must lie within photos, or this lookup throws.
    val photo = photos[index]
    when {
        // Hidden is checked first, so a photo that is both hidden and uploading renders nothing
        // and leaves an empty item.
        photo.isHidden -> Unit
        photo.isUploading -> UploadProgressBanner(photo.uploadState)
        else -> PhotoCard(photo, selectedPhotoId, onPhotoClick, onPhotoLongClick, onSelectionChange, index)
    }
}
