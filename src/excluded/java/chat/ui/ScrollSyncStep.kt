package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import chat.action.ChatMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Scrolls the list back to the top when the newest message changes, provided this is the first
 * scroll, the message is the user's own, or the list is already near the top.
 */
class ScrollSyncStep(
    private val lastTime: Ref.ObjectRef<Long?>,
    private val firstScroll: Ref.BooleanRef,
    private val scrollState: LazyListState,
) {

    suspend operator fun invoke(items: List<ChatMessage>) {
        // When no chat item is found, nothing is recorded or scrolled.
        val newMsg = items.findFirstChatItem() ?: return
        val last = lastTime.element
        // The first list seen only records the newest id and does not scroll.
        if (last == null) {
            lastTime.element = newMsg.common.idLocal; return
        }
        if (last == newMsg.common.idLocal) {
            lastTime.element = newMsg.common.idLocal; return
        }
        // A newer list cancels this wait through collectLatest, so lastTime is then not updated.
        delay(80)
        // Index 0 or 1 counts as near the top.
        if (firstScroll.element || newMsg.common.isOwner || scrollState.firstVisibleItemIndex < 2) {
            if (firstScroll.element) firstScroll.element = false
            // Jump instead of animating when the list is far from the top.
            if (scrollState.firstVisibleItemIndex > 3) scrollState.scrollToItem(0)
            else scrollState.animateScrollToItem(0)
        }
        // Recorded even without a scroll, so the same newest message never scrolls twice.
        lastTime.element = newMsg.common.idLocal
    }
}
