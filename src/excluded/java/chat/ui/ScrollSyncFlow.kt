/*
 * Builds one ScrollSyncStep for the whole collection, so its lastTime and firstScroll refs carry
 * over from one emitted list to the next.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import chat.action.ChatMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest message lists and passes each one to a [ScrollSyncStep].
 */
class ScrollSyncFlow(
    private val messages: Flow<List<ChatMessage>>,
    private val lastTime: Ref.ObjectRef<Long?>,
    private val firstScroll: Ref.BooleanRef,
    private val scrollState: LazyListState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a step that is still delaying or scrolling when a newer list
        // arrives, and that step's final lastTime update is then skipped.
        ScrollSyncStep(lastTime, firstScroll, scrollState).let { step -> messages.collectLatest { step(it) } }
    }
}
