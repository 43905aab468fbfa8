/*
 * Starts two coroutines in the given scope that move a lazy list. One watches the item lists and
 * jumps to the top when the first message changes. The other scrolls to the message matching each
 * emitted read id. The two refs keep state across emissions: lastReadIdRef holds the last
 * first-message id seen, and scrolled is a flag that a top scroll clears.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import app.reflect.ChatLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ChatListCollector(
    private val chatItems: Flow<List<ChatLoader>>,
    private val lastReadIdRef: Ref.ObjectRef<Long?>,
    private val scrolled: Ref.BooleanRef,
    private val listState: LazyListState,
    private val lastReadId: StateFlow<Long>,
) {
    operator fun invoke(scope: CoroutineScope) {
        // Scrolls to the newest message when a new one arrives at the top of the list.
        scope.launch() {
            chatItems.collectLatest { items ->
                val newMessage = items.firstNotNullOfOrNull { it as? ChatMessageItem }
                newMessage?.let {
                    // A null ref means the first emission: the id is only recorded, so the initial
                    // load does not scroll.
                    if (
                        lastReadIdRef.element != null && 
                        lastReadIdRef.element != newMessage.state?.id
                    ) {
                        // collectLatest cancels this wait, and the scroll after it, if a newer
                        // list arrives first.
                        delay(80L)
                        // For example, at index 5 with a message that is not new and no flag set,
                        // the position stays where it is.
                        if (
                            scrolled.element || 
                            newMessage.state?.isNew == true ||
                            listState.firstVisibleItemIndex < 2
                        ) {
                            if (scrolled.element) {
                                scrolled.element = false
                            }
                            // Animate only when far from the top; otherwise jump directly.
                            if (listState.firstVisibleItemIndex > 3) {
                                listState.animateScrollToItem(0)
                            } else {
                                listState.scrollToItem(0)
                            }
                        }
                    }
                    // Recorded on every emission that has a message, whether or not a scroll
                    // happened.
                    lastReadIdRef.element = newMessage.state?.id
                }
            }
        }
        // Scrolls to the message whose id is emitted.
        scope.launch() {
            lastReadId.collectLatest { id ->
                val flat = chatItems.firstOrNull() ?: return@collectLatest
                // Matches on messageId, not the id field used above; if nothing matches, the list
                // does not move.
                val index = flat.indexOfFirst {
                    it is ChatMessageItem && 
                    it.state?.messageId == id
                }
                if (index >= 0) listState.scrollToItem(index)
            }
        }
    }
}
