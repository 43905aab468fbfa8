/*
 * Scrolls to item 0 at the stored scroll value minus the offset, truncated and clamped at zero:
 * 120 - 150.5 gives -30, which becomes 0.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun GalleryPageScrollCoroutine(
    offset: Float,
    listState: LazyListState,
    scrollState: MutableIntState
) {
    val targetOffset = (scrollState.intValue - offset).toInt().coerceAtLeast(0)
    listState.scrollToItem(0, targetOffset)
}
