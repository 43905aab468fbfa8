/*
 * Jumps the list back to its first item with no offset.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun OuterGalleryScrollCoroutine(listState: LazyListState) {
    listState.scrollToItem(0, 0)
}
