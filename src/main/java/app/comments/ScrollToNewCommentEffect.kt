/*
 * Effect that jumps the list to its first item with zero offset, without animation, when launched.
 */
package app.comments

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToNewCommentEffect(private val scrollState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.scrollToItem(0, 0)
    }
}
