package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import chat.action.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Scrolls to the message whose id matches the given target, if the current list contains it.
 */
class TimeTargetScroll(
    private val messages: Flow<List<ChatMessage>>,
    private val scrollState: LazyListState,
) {

    suspend operator fun invoke(targetTime: Long) {
        // Only the first emitted list is searched, matching common.id rather than idLocal. No list
        // or no match means no scroll.
        messages.firstOrNull()
            ?.indexOfFirst { it is ChatMessage.BaseMessage && it.common.id == targetTime }
            ?.takeIf { it >= 0 }
            ?.let { scrollState.animateScrollToItem(it) }
    }
}
