/*
 * Renders a chat conversation as a Compose list. ChatContent collects the message flow and hands
 * it to InfiniteList with a header and one MessageItem per entry, then overlays a scroll-to-bottom
 * button. MessageItem wraps each entry in MessageContainer, which offers actions only when
 * isActionable allows them. MessageContent then picks a composable by the ChatMessageData subtype.
 * ChatContent owns the shared state: the new-messages anchor, the selected message id and the
 * LazyListState. Scroll reporting, visible-message reporting and scroll-to-message events all read
 * that same list state. BottomPanel adds swipe-to-reply, with ReplySwipeIcon drawn behind the
 * swiped content.
 */
package chat.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.links.PlaybackState
import app.reflect.ChatIntroStateData
import app.reflect.ChatMessageData
import app.reflect.OpponentState
import app.ui.content.InfiniteList
import app.ui.content.InfiniteListState
import app.ui.haptics.rememberHaptics
import app.ui.theme.LocalAppColors
import chat.message.MessageContainer
import chat.message.MessageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox
import me.saket.swipe.rememberSwipeableActionsState
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.PostViewModel
import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun ChatContent(
    messagesFlow: StateFlow<List<ChatMessageData>?>,
    newMessagesCount: Int,
    unreadCount: Int,
    opponentState: OpponentState,
    listState: InfiniteListState,
    showIntro: Boolean,
    fontLarge: Boolean,
    onReplayClick: (ChatMessageData) -> Unit,
    onReactionClick: (ChatMessageData, String) -> Unit,
    onReaction: (ChatMessageData, String) -> Unit,
    onAction: (ChatMessageData, Int) -> Unit,
    onAttachClick: (ChatMessageData) -> Unit,
    onOpenFeed: (ChatMessageData) -> Unit,
    onCall: () -> Unit,
    onRefresh: (Boolean) -> Unit,
    onAppend: () -> Unit,
    onErrorShowed: () -> Unit,
    fetchAd: () -> Unit,
    onChangeListScroll: (Boolean) -> Unit,
    onUpdateListScroll: (Pair<Int, Int>) -> Unit,
    onVisibleMessagesChanged: (List<ChatMessageData>) -> Unit,
    scrollToMessageEvent: SharedFlow<Long>,
    playingVoiceId: Long?,
    bubbleRadius: Int,
    isPlaying: PlaybackState,
    playStopVoice: (ChatMessageData.VoiceMessage) -> Unit,
    postViewModel: PostViewModel?,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: ChatIntroStateData,
    hasStory: Boolean,
    getIntroPromptFlow: () -> Flow<String?>,
    onSendClick: (String, Boolean) -> Unit,
    onEditClick: (String, Boolean) -> Unit,
) {
    // Holds null until the flow's first list arrives, and nothing below the null check renders
    // while it is null.
    val messages by messagesFlow.collectAsStateWithLifecycle()
    // Item after which the "new messages" divider is shown
    val newMessagesAnchor = remember { mutableStateOf<ChatMessageData?>(null) }
    // Runs again only when unreadCount changes. It waits for the first non-null list and anchors
    // the divider to the item at index unreadCount - 1. For example, unreadCount 3 picks index 2,
    // the third entry. getOrNull yields no anchor when the list is shorter, and unreadCount 0
    // clears it. Later list updates do not move the anchor until unreadCount changes again.
    LaunchedEffect(unreadCount) {
        val items = messagesFlow.filterNotNull().first()
        newMessagesAnchor.value = if (unreadCount > 0) items.getOrNull(unreadCount - 1) else null
    }
    // Seeds the initial index and offset from the second and third parts of the saved scroll
    // position. Because the state is remembered, later changes to listState.scrollPosition do not
    // move the list.
    val lazyListState = rememberLazyListState(listState.scrollPosition.second, listState.scrollPosition.third)
    // A single id shared by every item. Each MessageItem receives it and writes back through the
    // callback, so at most one message is selected at a time.
    val selectedMessageId = remember { mutableStateOf<Long?>(null) }
    if (messages != null) {
        Box(Modifier.fillMaxSize()) {
            // messages is a delegated property, so the compiler cannot smart-cast it after the
            // null check above; hence the non-null assertion.
            InfiniteList(
                messages!!,
                listState,
                onRefresh,
                onAppend,
                onErrorShowed,
                {
                    // Header slot of the infinite list; it receives the intro flag and the prompt
                    // flow factory rather than collected values.
                    ChatListHeader(
                        fontLarge,
                        opponentState,
                        getIntroPromptFlow,
                        fetchAd,
                        onSendClick,
                        onEditClick,
                        showIntro,
                    )
                },
                onChangeListScroll,
                lazyListState,
                true,
                Arrangement.spacedBy(10.dp, Alignment.Bottom),
                PaddingValues(vertical = 16.dp),
                10,
            ) {
                // Iterates the same list that was passed to InfiniteList; orEmpty only satisfies
                // the nullable type.
                items(messages.orEmpty()) { item ->
                    MessageItem(
                        item,
                        fontLarge,
                        onReplayClick,
                        onReactionClick,
                        onReaction,
                        onAction,
                        onAttachClick,
                        onOpenFeed,
                        onCall,
                        playingVoiceId,
                        bubbleRadius,
                        isPlaying,
                        playStopVoice,
                        postViewModel,
                        forbidPermission,
                        allowPermission,
                        ownerState,
                        hasStory,
                        selectedMessageId.value,
                    ) { selectedMessageId.value = it }
                    // The divider is emitted inside the same item slot, right after the message
                    // that equals the anchor. The comparison uses equals, not identity.
                    if (item == newMessagesAnchor.value) {
                        NewMessagesItem()
                    }
                }
            }
            // snapshotFlow emits each time the index or offset pair changes, so the caller always
            // receives the latest first-visible position.
            LaunchedEffect(lazyListState) {
                snapshotFlow { lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset }
                    .collect { onUpdateListScroll(it) }
            }
            // Keyed on messages so the collector maps layout indices against the current list.
            // Indices beyond the list are dropped by getOrNull and mapNotNull.
            LaunchedEffect(lazyListState, messages) {
                snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.map { it.index } }
                    .collect { indices -> onVisibleMessagesChanged(indices.mapNotNull { messages?.getOrNull(it) }) }
            }
            // Drawn inside the Box after the list, so it sits above it in the bottom-end corner.
            ScrollToBottomButton(
                lazyListState,
                newMessagesCount,
                Modifier.align(Alignment.BottomEnd).padding(16.dp),
            )
        }
    }
    var lastScrolledMessageId: Long? = remember { null }
    var isFirstScroll = remember { true }
    LaunchedEffect(Unit) {
        scrollToMessageEvent.collect { messageId ->
            val index = messagesFlow.value?.indexOfFirst {
                it is ChatMessageData.WithMessage && it.message.id == messageId
            } ?: -1
            // Ignores ids not present in the list and a repeat of the id just scrolled to.
            if (index < 0 || messageId == lastScrolledMessageId) return@collect
            lastScrolledMessageId = messageId
            // The first handled event jumps without animation. Every later one animates.
            if (isFirstScroll) {
                isFirstScroll = false
                lazyListState.scrollToItem(index)
            } else {
                lazyListState.animateScrollToItem(index)
            }
        }
    }
}

@Composable
private fun MessageItem(
    data: ChatMessageData,
    fontLarge: Boolean,
    onReplayClick: (ChatMessageData) -> Unit,
    onReactionClick: (ChatMessageData, String) -> Unit,
    onReaction: (ChatMessageData, String) -> Unit,
    onAction: (ChatMessageData, Int) -> Unit,
    onAttachClick: (ChatMessageData) -> Unit,
    onOpenFeed: (ChatMessageData) -> Unit,
    onCall: () -> Unit,
    playingVoiceId: Long?,
    bubbleRadius: Int,
    isPlaying: PlaybackState,
    playStopVoice: (ChatMessageData.VoiceMessage) -> Unit,
    postViewModel: PostViewModel?,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: ChatIntroStateData,
    hasStory: Boolean,
    selectedMessageId: Long?,
    onSelectedMessageShown: (Long?) -> Unit,
) {
    // Cleared whenever a reaction is picked through the container's reaction callback.
    val reactionsVisible = remember { mutableStateOf(false) }
    // The positional arguments are, in order: the bubble content, a check for whether actions are
    // allowed, a reaction handler, an action handler, the selection state and the chat styles.
    // Entries without a message are never actionable.
    MessageContainer(
        {
            MessageContent(
                data,
                onReplayClick,
                { onReactionClick(data, it) },
                { onAction(data, it) },
                onAttachClick,
                { onOpenFeed(data) },
                fontLarge,
                playingVoiceId,
                bubbleRadius,
                isPlaying,
                playStopVoice,
                postViewModel,
                forbidPermission,
                allowPermission,
                ownerState,
                hasStory,
            )
        },
        { data is ChatMessageData.WithMessage && isActionable(data) },
        { reaction: String, fromMenu: Boolean ->
            reactionsVisible.value = false
            // Reactions picked from the menu go to onReaction; all others go to onReactionClick.
            if (fromMenu) onReaction(data, reaction) else onReactionClick(data, reaction)
        },
        { action: Int -> onAction(data, action) },
        selectedMessageId,
        onSelectedMessageShown,
        LocalChatStyles.current,
    )
}

// Wraps the content into a box that can be swiped to reply
@Composable
private fun BottomPanel(showCollapsed: Boolean, composeViewFactory: () -> Unit, composeView: @Composable () -> Unit) {
    // When not collapsed, the content is shown as is, with no swipe handling.
    if (!showCollapsed) {
        composeView()
    } else {
        Box(contentAlignment = Alignment.CenterEnd) {
            val haptics = rememberHaptics()
            // Remembered per haptics instance so the swipe action keeps a stable callback. It
            // vibrates first, then calls the factory.
            val onReply = remember(haptics) {
                {
                    haptics.vibrate()
                    composeViewFactory()
                }
            }
            val background = Color.Transparent
            // The action has an empty icon and a transparent background, so nothing is painted by
            // the swipe box itself; the visible cue is ReplySwipeIcon.
            val replyAction = SwipeAction(icon = {}, background = background, onSwipe = onReply)
            val swipeThreshold = 48.dp
            val swipeState = rememberSwipeableActionsState()
            // Emitted before the swipe box, so it is drawn underneath the content at the Box's end
            // edge. It follows the current swipe offset.
            ReplySwipeIcon(swipeState.offset.value, swipeThreshold)
            // Registered as an end action, so the reply fires when the content is dragged from the
            // end side past the 48.dp threshold.
            SwipeableActionsBox(
                state = swipeState,
                endActions = listOf(replyAction),
                swipeThreshold = swipeThreshold,
                backgroundUntilSwipeThreshold = background,
            ) {
                composeView()
            }
        }
    }
}

@Composable
private fun MessageContent(
    data: ChatMessageData,
    onReplayClick: (ChatMessageData) -> Unit,
    onReaction: (String) -> Unit,
    onAction: (Int) -> Unit,
    onAttachClick: (ChatMessageData) -> Unit,
    onOpenFeed: () -> Unit,
    fontLarge: Boolean,
    playingVoiceId: Long?,
    bubbleRadius: Int,
    isPlaying: PlaybackState,
    playStopVoice: (ChatMessageData.VoiceMessage) -> Unit,
    placeholder: PostViewModel?,
    forbidIntro: () -> Unit,
    forbidLater: () -> Unit,
    introState: ChatIntroStateData,
    hasStory: Boolean,
) {
    when (data) {
        is ChatMessageData.TextMessage -> {
            TextMessageItem(data, onReplayClick, onReaction, onAction, fontLarge)
        }
        is ChatMessageData.PhotoMessage -> {
            PhotoMessageItem(data, fontLarge, onReplayClick, onReaction)
        }
        is ChatMessageData.VoiceMessage -> {
            // True only when some voice message is playing and its id equals this message's id.
            // The remember keys recompute it when either changes.
            val isCurrent by remember(playingVoiceId, data.message.id) {
                mutableStateOf(playingVoiceId != null && playingVoiceId == data.message.id)
            }
            // Only the voice message that is currently played shows the player state
            val playbackState by remember(isCurrent, isPlaying) {
                mutableStateOf(if (isCurrent) isPlaying else PlaybackState.Idle)
            }
            // Only the current message receives bubbleRadius as its position; every other voice
            // message gets 0.
            val position by remember(isCurrent, bubbleRadius) {
                mutableIntStateOf(if (isCurrent) bubbleRadius else 0)
            }
            VoiceMessageItem(data, playbackState, position, fontLarge, onReplayClick, onReaction, playStopVoice)
        }
        is ChatMessageData.GiftMessage -> {
            GiftMessageItem(data, placeholder, fontLarge, onAttachClick, onReaction)
        }
        is ChatMessageData.PermissionRequest -> {
            // Receives only the intro's active flag, not the whole intro state.
            PermissionRequestItem(data, hasStory, introState.isActive, forbidIntro, forbidLater, onOpenFeed)
        }
        is ChatMessageData.DateSeparator -> {
            DateSeparatorItem(data)
        }
        is ChatMessageData.Notice -> {
            NoticeItem(data.content)
        }
    }
}

@Composable
private fun ScrollToBottomButton(scrollState: LazyListState, newMessagesCount: Int, modifier: Modifier) {
    val buttonSize = 32.dp
    val buttonSizePx = with(LocalDensity.current) { buttonSize.toPx() }
    // Starts from newMessagesCount > 0 and restarts when the list state, count or size changes.
    // The button shows once the list has scrolled past item 0, or more than one button height into
    // it, or while there are new messages. For example, at 2.625 density 32.dp is 84px, so index 0
    // with offset 20px stays hidden unless the count is positive.
    val isVisible by produceState(newMessagesCount > 0, scrollState, newMessagesCount, buttonSize) {
        snapshotFlow {
            scrollState.firstVisibleItemIndex > 0 || scrollState.firstVisibleItemScrollOffset > buttonSizePx
        }.collect { value = it || newMessagesCount > 0 }
    }
    val scope = rememberCoroutineScope()
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = scaleIn(tween(300, easing = FastOutSlowInEasing), initialScale = 0.7f) +
            fadeIn(tween(200, easing = LinearEasing)),
        exit = scaleOut(tween(200, easing = FastOutSlowInEasing), targetScale = 0.7f) +
            fadeOut(tween(200, easing = LinearEasing)),
    ) {
        Box(
            modifier = Modifier
                .size(buttonSize)
                .background(LocalChatStyles.current.hintColor, CircleShape)
                .clickable { scope.launch { scrollState.animateScrollToItem(0) } },
            contentAlignment = Alignment.Center,
        ) {
            // The count is shown only when positive; otherwise the circle is empty.
            if (newMessagesCount > 0) {
                Text(newMessagesCount.toString())
            }
        }
    }
}

@Composable
private fun NewMessagesItem() {
    val styles = LocalChatStyles.current
    // The base text style is merged with a hint-coloured style, so only the colour is overridden.
    Text(
        text = stringResource(R.string.fragment_chat_new_messages_item),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .padding(top = 4.dp, bottom = 16.dp),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        style = styles.textStyle.merge(TextStyle(color = styles.hintColor)),
    )
}

// Reply icon that slides in from the end while the message is swiped
@Composable
private fun ReplySwipeIcon(swipeOffset: Float, swipeThreshold: Dp) {
    val density = LocalDensity.current
    val thresholdPx = with(density) { swipeThreshold.toPx() }
    val iconSize = 24.dp
    val iconSizePx = with(density) { iconSize.toPx() }
    // The swipe offset is negative for end actions and is clamped at minus the threshold. At
    // density 2, the 48.dp threshold is 96px and the 24.dp icon is 48px. At rest the icon sits
    // 48px to the right, past its slot. A swipe of -60px puts it at -12px, and any swipe past
    // -96px holds it at -48px.
    val iconOffset = max(swipeOffset, 0 - thresholdPx) + iconSizePx
    Icon(
        painter = painterResource(R.drawable.ic_sticks_menu_reply),
        contentDescription = null,
        modifier = Modifier
            .size(iconSize)
            .offset { IntOffset(iconOffset.roundToInt(), 0) },
        tint = LocalAppColors.current.iconTint,
    )
}

/**
 * A message is not actionable when it is deleted, or while its status is SENDING or PENDING.
 */
private fun isActionable(item: ChatMessageData.WithMessage): Boolean {
    return !(item.message.isDeleted ||
        item.message.status == MessageStatus.SENDING ||
        item.message.status == MessageStatus.PENDING)
}
