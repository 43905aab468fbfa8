/*
 * Jumps the list to its first item without animation, then calls onDone.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState

suspend fun runAfterDelay(
    listState: LazyListState,
    onDone: () -> Unit
) {
    listState.scrollToItem(0, 0)
    onDone()
}
