/*
 * Wraps AddPhotoItem as a lazy-list item lambda that ignores its scope and passes on the stored
 * photoId and onClick.
 */
package app.photos.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.cache.AddPhotoItem

internal class AddPhotosItem(
    val photoId: Long?,
    val onClick: (Long) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        AddPhotoItem(photoId, onClick)
    }
}
