package chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.paging.PagingData
import app.base.ProfileVo
import app.delegates.PlaybackState
import app.holder.InputPanelEvent
import app.image.ImageLink
import app.stickers.MessageStatus
import app.ui.content.InfiniteListState
import chat.action.ChatMessage
import chat.action.ChatMessageCommonProperties
import chat.action.OpponentState
import chat.action.OwnerState
import chat.action.ReactionVO
import chat.ui.ChatList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.features.ads.NativeAdDelegate
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * The chat's messages (ChatViewModel.ChatItem) in the message list (chat.ui.ChatList),
 * mapped to its message items (chat.action.ChatMessage): the newest at the bottom, each day under
 * its date. A picked menu action goes to onAction with the message's row, the ids of the messages
 * on screen to onVisibleMessagesChanged. scrollState is the count
 * the scroll button shows, chatInterval the number of the message the "new" separator goes over.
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
    val rows by messagesFlow.collectAsState(emptyList<Any?>())
    val opponent = opponentState.profile
    val owner = ownerState.profile
    val messages = remember(messagesFlow, opponent, owner) {
        messagesFlow.map { items -> chatMessagesOf(rowsOf(items), opponent, owner) }
    }
    @Suppress("UNCHECKED_CAST")
    ChatList(
        messages, scrollState, chatInterval, opponentState, listState, onReplayClick,
        onReactionClick, onReaction,
        { message, action -> rowOf(rowsOf(rows), message)?.let { onAction(it, action) } },
        onAttachClick, onOpenFeed, onCall, onRefresh, onAppend, onErrorShowed, fetchAd,
        onChangeListScroll, onUpdateListScroll, scrollToMessageEvent as SharedFlow<Long>, messageId,
        messagePosition, isPlaying, playStopVoice, feedRepository, forbidPermission, allowPermission,
        ownerState, isVoiceEnabled, { getIntroPromptFlow() as Flow<PagingData<IntroPrompt>> },
        { _, _ -> }, { _, _ -> },
        { visible -> onVisibleMessagesChanged(visible.filterIsInstance<ChatMessage.BaseMessage>().map { it.common.id }) },
    )
}

private fun rowsOf(items: Any?): List<ChatViewModel.ChatItem> =
    (items as? List<*>).orEmpty().filterIsInstance<ChatViewModel.ChatItem>()

/** The row a message item came from: a pending one by its place (its negative local id), a kept one by its ids. */
private fun rowOf(rows: List<ChatViewModel.ChatItem>, message: ChatMessage.BaseMessage): ChatViewModel.ChatItem? {
    if (message.common.id == 0L && message.common.idLocal < 0) {
        return rows.getOrNull((-message.common.idLocal - 1).toInt())?.takeIf { it.message == null }
    }
    return rows.firstOrNull { it.message?.messageId == message.common.id && it.message.localId == message.common.idLocal }
}

/**
 * The rows, newest first, as message items, with a date item over each day's messages (after them,
 * as the list is laid out from the bottom). A message not yet sent (no message kept) is the user's
 * own text, sending.
 */
internal fun chatMessagesOf(
    rows: List<ChatViewModel.ChatItem>,
    opponent: ProfileVo?,
    owner: ProfileVo?,
): List<ChatMessage> {
    val messages = rows.mapIndexed { index, row ->
        val data = row.message
        if (data != null) {
            messageOf(data, opponent, owner, true)
        } else {
            val common = ChatMessageCommonProperties(
                0, -(index + 1L), MessageStatus.SENDING, owner ?: ProfileVo(), true, false, false,
                DateTime.now(), emptyList(), emptyList(), null,
            )
            ChatMessage.TextMessage(common, null, row.content.orEmpty(), row.content.orEmpty(), null, false)
        }
    }
    val result = ArrayList<ChatMessage>()
    // The list keys a date item by its day, so a day gets one even where the order goes back to it.
    val days = HashSet<DateTime>()
    messages.forEachIndexed { index, message ->
        result.add(message)
        val day = message.common.createdAt.withTimeAtStartOfDay()
        if (messages.getOrNull(index + 1)?.common?.createdAt?.withTimeAtStartOfDay() != day && days.add(day)) {
            result.add(ChatMessage.DateSeparatorMessage(day))
        }
    }
    return result
}

/**
 * One kept message as its item: the kind its fields show, its reply (withReply) as a message too.
 * Its menu's reactions are the emoji the app loaded at its start (R.raw.emoji_data).
 */
private fun messageOf(data: MessageData, opponent: ProfileVo?, owner: ProfileVo?, withReply: Boolean): ChatMessage.BaseMessage {
    val isOwner = data.fromId != opponent?.id
    fun profileOf(id: Long) = (if (id == opponent?.id) opponent else owner?.takeIf { it.id == id }) ?: ProfileVo(id = id)
    val status = when (data.messageState) {
        MessageState.Sending -> MessageStatus.SENDING
        MessageState.Unread -> MessageStatus.UNREAD
        MessageState.Read -> MessageStatus.READ
        MessageState.SendPending -> MessageStatus.PENDING
        else -> null
    }
    val common = ChatMessageCommonProperties(
        data.messageId,
        data.localId,
        status,
        profileOf(data.fromId),
        isOwner,
        data.messageState == MessageState.Error,
        data.canRemoveMutual(),
        data.putTime,
        data.reactions.map { ReactionVO(it.reaction, profileOf(it.fromId), it.fromId != opponent?.id) },
        EmojiShortcodeReplacer.shortcodeSet.toList(),
        if (withReply) data.replay?.let { messageOf(it, opponent, owner, false) } else null,
    )
    return when {
        data.isCall -> ChatMessage.CallMessage(common, data.callType, data.callDuration)
        data.isCallPermission -> ChatMessage.CallPermissionMessage(common, data.callStatus)
        data.isVoice -> ChatMessage.VoiceMessage(common, data.voiceDuration, data.voiceUrl.orEmpty())
        data.isSticker -> ChatMessage.StickerMessage(
            common, data.stickerGroupId, data.stickerId,
            StickerData(data.stickerId.toLong(), data.stickerGroupId.toLong()).url,
        )
        data.isFeed -> ChatMessage.FeedMessage(common, data.postId)
        else -> ChatMessage.TextMessage(
            common,
            if (data.isEdited) data.putTime else null,
            data.messageWithoutTags,
            data.message,
            data.attachments.map { ImageLink(it.toMessageFormatUrl(), it.toFullSizeUrl(), it.id) }.ifEmpty { null },
            data.isOnlyEmoji,
        )
    }
}
