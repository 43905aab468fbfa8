/*
 * Collects a flow of chat lists and, on each emission, decides whether to animate the list back to
 * index 0. The collector takes the message to compare from the shared chatItems State, not from
 * the emitted list. It keeps that message's id in a shared Ref, so a later emission can tell
 * whether the message has changed.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import support.ticket.ChatItem

class ScrollToLatestEffect(
    private val chats: Flow<List<ChatItem>>,
    private val chatItems: State<List<ChatItem>>,
    private val lastPosition: Ref.ObjectRef<Int?>,
    private val listState: LazyListState
) {
    suspend fun run() {
        chats.collect(
            ChatListCollector(
                chatItems,
                lastPosition,
                listState
            )
        )
    }

    class ChatListCollector(
        private val chatItems: State<List<ChatItem>>,
        private val lastPosition: Ref.ObjectRef<Int?>,
        private val listState: LazyListState
    ) : FlowCollector<List<ChatItem>> {
        // Scrolls to the top when a new message appears, if it is the user's own or the list is near the top.
        suspend fun collectChats(
            items: List<ChatItem>
        ) {
            // If no message is found, the method returns early and the stored id stays as it was.
            val lastMessage = findFirstItemOfGroup(chatItems) ?: return
            // On the first emission no id is stored yet, so nothing scrolls; only the id is
            // recorded below.
            lastPosition.element?.also { lastPosition ->
                if (lastPosition != lastMessage.ticketMessage.messageId
                    &&
                    (lastMessage.ticketMessage.isOwner
                            || listState.firstVisibleItemIndex < 2)
                ) {
                    listState.animateScrollToItem(0)
                }
            }
            // The id is stored even when no scroll happened, so the same id on a later emission
            // never scrolls again.
            lastPosition.element = lastMessage.ticketMessage.messageId
        }

        override suspend fun emit(value: List<ChatItem>) {
            collectChats(value)
        }
    }
}
