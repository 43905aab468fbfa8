/*
 * Waits 150 ms, jumps the list to its first item, then calls onAction.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun DelayedCallbackAction(
    pagerState: LazyListState,
    onAction: () -> Unit
) {
    delay(150)
    pagerState.scrollToItem(0, 0)
    onAction()
}
