/*
 * Wraps an immediate jump to the list's first item so it can run as a suspend call.
 */
package app.ui.chat

import androidx.compose.foundation.lazy.LazyListState

class ScrollToStartJob(val listState: LazyListState) {
    suspend operator fun invoke() { listState.scrollToItem(0) }
}
