/*
 * Composes one lazy-list row by index. It compares the message with its predecessor to decide on a
 * gap, then hands the message, all callbacks, the current scroll target and a target writer to
 * renderListItem. Last, it may append the new-items separator. The predecessor is read from the
 * messageList state, while the current message comes from messages, and the same index is used for
 * both.
 */
package chat.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delegates.PlaybackState
import ru.dalmenix.search2.repositories.FeedsRepository
import chat.action.ChatMessage
import chat.action.OwnerState

/**
 * Renders one item of the message list: the message itself, a small gap where the sender changes
 * between consecutive text messages, and a separator after the message whose id equals [lastId].
 */
class ItemRenderer(
    private val messages: List<ChatMessage>,
    private val onItemClick: (ChatMessage) -> Unit,
    private val onReplyClick: (ChatMessage, @ParameterName(name = "senderId") Int) -> Unit,
    private val onMessageAction: (ChatMessage, @ParameterName(name = "senderId") Int) -> Unit,
    private val onReactionClick: (ChatMessage, @ParameterName(name = "emoji") String?) -> Unit,
    private val onSwipe: (ChatMessage) -> Unit,
    private val onLinkClick: (ChatMessage) -> Unit,
    private val onRetry: () -> Unit,
    private val readMarkerId: Long?,
    private val maxWidth: Int,
    private val playback: PlaybackState,
    private val onPlayVoice: (ChatMessage) -> Unit,
    private val feedsRepository: FeedsRepository,
    private val onMenuOpen: () -> Unit,
    private val onMenuClose: () -> Unit,
    private val ownerState: OwnerState,
    private val canReply: Boolean,
    private val messageList: State<List<ChatMessage>?>,
    private val scrollTargetId: MutableState<Long?>,
    private val lastId: MutableState<Long?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = messages[index]
        // The first row has no predecessor. For any later row the state's list must be non-null,
        // since !! throws otherwise, and it must hold at least index entries.
        val prev: ChatMessage? = if (index > 0) getMessageList(messageList)!![index - 1] else null
        // Example: the user's text followed by the other party's text gets a 4 dp gap. Two texts
        // from the same side, or a text after a sticker, get none.
        if (message is ChatMessage.TextMessage && prev is ChatMessage.TextMessage &&
            message.common.isOwner != prev.common.isOwner
        ) Spacer(Modifier.height(4.dp))
        val st = getScrollTargetId(scrollTargetId)
        // Remembered so every recomposition of this row passes the same writer, which lets the
        // item store a new scroll target in the shared state.
        val ref = remember { StateWriter(scrollTargetId) }
        renderListItem(
            message, onItemClick, onReplyClick, onMessageAction, onReactionClick, onSwipe, onLinkClick, onRetry,
            readMarkerId, maxWidth, playback, onPlayVoice, feedsRepository, onMenuOpen, onMenuClose, ownerState, canReply, st, ref,
        )
        // Placed after renderListItem, so the separator is drawn below the message it marks.
        if (message is ChatMessage.BaseMessage && getLastId(lastId) == message.common.id) renderNewItemsSeparator()
    }
}
