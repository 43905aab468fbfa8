/*
 * Creates one TimeTargetScroll and feeds it every value collected from targetTime. collectLatest
 * cancels a scroll still in progress when a new target arrives.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import chat.action.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.state.F_2

/**
 * Collects scroll targets and scrolls to the latest one via [TimeTargetScroll].
 */
class TimeTargetFlow(
    private val targetTime: F_2<Long>,
    private val messages: Flow<List<ChatMessage>>,
    private val scrollState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Each call looks only at the first list that messages emits.
        val scroll = TimeTargetScroll(messages, scrollState)
        targetTime.collectLatest { scroll(it) }
    }
}
