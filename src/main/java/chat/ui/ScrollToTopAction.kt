/*
 * Jumps the given list instantly to its first item; call it from a coroutine.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToTopAction(
    private val state: LazyListState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.scrollToItem(0)
    }
}
