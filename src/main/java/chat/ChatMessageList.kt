package chat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delegates.PlaybackState
import app.holder.InputPanelEvent
import app.ui.content.InfiniteListState
import chat.action.ChatItemMenuVO
import chat.action.OpponentState
import chat.action.OwnerState
import chat.ui.chatItemMenu
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import ru.dalmenix.search2.features.ads.NativeAdDelegate
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * The chat's messages (ChatViewModel.ChatItem), the newest at the bottom, each in the first
 * commit's message menu (chat.ui.chatItemMenu): copy for a text, edit for the user's own, and
 * delete; a picked action goes to onAction with its message. scrollState is the row to scroll to
 * (a negative one: none).
 */
@Composable
internal fun ChatMessageList(
    messagesFlow: Flow<*>,
    scrollState: Int,
    chatInterval: Int,
    opponentState: OpponentState,
    listState: InfiniteListState,
    showCloseIcon: Boolean,
    isIgnoreRestrictionBannerVisible: Boolean,
    onReplayClick: (Any?) -> Unit,
    onReactionClick: (Any?, Any?) -> Unit,
    onReaction: (Any?, Any?) -> Unit,
    onAction: (Any?, Any?) -> Unit,
    onAttachClick: (Any?) -> Unit,
    onOpenFeed: (Any?) -> Unit,
    onCall: () -> Unit,
    onRefresh: (Any?) -> Unit,
    onAppend: () -> Unit,
    onErrorShowed: () -> Unit,
    fetchAd: () -> NativeAdDelegate?,
    onChangeListScroll: (Any?) -> Unit,
    onUpdateListScroll: (Any?) -> Unit,
    onVisibleMessagesChanged: (Any?) -> Unit,
    scrollToMessageEvent: SharedFlow<*>,
    messageId: Long?,
    messagePosition: Int,
    isPlaying: PlaybackState,
    playStopVoice: (Any?) -> Unit,
    feedRepository: FeedsRepository,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: OwnerState,
    isVoiceEnabled: Boolean,
    getIntroPromptFlow: () -> Flow<*>,
    onInputEvent: (InputPanelEvent) -> Unit,
) {
    val items by messagesFlow.collectAsState(emptyList<Any?>())
    val messages = (items as? List<*>).orEmpty().filterIsInstance<ChatViewModel.ChatItem>()
    val lazyListState = rememberLazyListState()
    LaunchedEffect(scrollState, messages.size) {
        if (scrollState >= 0 && messages.isNotEmpty()) {
            lazyListState.scrollToItem(scrollState.coerceAtMost(messages.size - 1))
            onUpdateListScroll(scrollState)
        }
    }
    // The row whose menu is open.
    var openedMenuId by remember { mutableStateOf<Long?>(null) }
    LazyColumn(Modifier.fillMaxSize(), state = lazyListState, reverseLayout = true) {
        items(messages) { item ->
            chatItemMenu(
                { Text(item.content.orEmpty(), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) },
                { menuOf(item, opponentState.profile?.id) },
                { _, _ -> },
                { action -> onAction(item, action) },
                openedMenuId,
                { openedMenuId = it },
            )
        }
    }
}

/**
 * A sent message's menu: copy for a text, edit for the user's own (not from the other user), and
 * delete. A message not yet sent has none.
 */
private fun menuOf(item: ChatViewModel.ChatItem, opponentId: Long?): ChatItemMenuVO? {
    val message = item.message ?: return null
    val actions = mutableListOf<ChatItemMenuVO.MenuAction>()
    if (!item.content.isNullOrEmpty()) actions.add(ChatItemMenuVO.MenuAction.COPY)
    if (message.fromId != opponentId) actions.add(ChatItemMenuVO.MenuAction.EDIT)
    actions.add(ChatItemMenuVO.MenuAction.DELETE)
    return ChatItemMenuVO(actions = actions)
}
