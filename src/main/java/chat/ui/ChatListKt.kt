/*
 * Displays a chat conversation as a lazily paged list, with swipe-to-answer, a per-message action
 * menu and automatic scrolling. ChatList collects the message flow and hands the list to
 * LazyInfiniteList. Each entry is drawn through ListItem, then ListItemAnswerWrapper (the optional
 * swipe), then ListItemMessage (the view for its type), and buildMessageActions supplies the menu
 * contents. ChatList holds the state that all rows share: which menu is open and which message id
 * gets the "new" separator. Separate coroutines report the first visible index and the visible
 * messages to the caller, and scroll to index 0 or to a requested message.
 */
package chat.ui

import ru.dalmenix.search2.features.ads.NativeAdDelegate
import app.R
import app.delegates.PlaybackState
import v8.HapticManager
import v8.rememberHapticManager
import ru.dalmenix.search2.repositories.FeedsRepository
import app.scroll2.BlockType
import app.scroll2.InfoBlock
import app.scroll2.ScrollToBottomButton
import app.scroll2.rememberScrollButtonState2 as rememberScrollButtonState
import app.stickers.MessageStatus
import chat.ui.atoms.CounterBadge
import chat.action.ChatItemMenuVO as ChatItemMenuModel
import chat.action.ChatMessage
import chat.action.OpponentState
import chat.action.OwnerState
import app.ui.content.InfiniteListState
import paging.LazyInfiniteList
import ru.dalmenix.search2.data.IntroPrompt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt
import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox
import me.saket.swipe.rememberSwipeableActionsState

/**
 * Одна строка списка переписки: сообщение с меню действий и свайпом «Ответить».
 */
@Composable
private fun ListItem(
    item: ChatMessage,
    onReplayClick: (Long) -> Unit,
    onReactionClick: (ChatMessage.BaseMessage, String) -> Unit,
    onReaction: (ChatMessage.BaseMessage, String) -> Unit,
    onAction: (ChatMessage.BaseMessage, ChatItemMenuModel.MenuAction) -> Unit,
    onAttachClick: (Long) -> Unit,
    onOpenFeed: (Long) -> Unit,
    onCall: () -> Unit,
    replayId: Long?,
    starCount: Int,
    isPlaying: PlaybackState,
    onPlayStopVoice: (ChatMessage.VoiceMessage) -> Unit,
    feedsRepository: FeedsRepository,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: OwnerState,
    ownerAudioPermission: Boolean,
    openedMenuId: Long?,
    onOpenedMenuChange: (Long?) -> Unit
) {
    // Становится true после выбора реакции в меню
    var selectedReaction by remember { mutableStateOf(false) }

    // The positional arguments are, in order: the row content, a builder for the menu model, a
    // reaction handler, a menu-action handler, and the shared open-menu id with its setter.
    // Entries that are not BaseMessage get a null menu model, and reactions or actions on them are
    // ignored.
    chatItemMenu(
        {
            // Only text, sticker, feed and voice messages can be answered, and only when
            // isItemSent passes (no error, not SENDING or PENDING). Call, permission and date
            // entries are always drawn without the swipe.
            val canAnswer = if (item is ChatMessage.TextMessage || item is ChatMessage.StickerMessage ||
                item is ChatMessage.FeedMessage || item is ChatMessage.VoiceMessage
            ) isItemSent(item) else false
            // canAnswer is passed as isCallMessage; the wrapper only uses it to decide whether to
            // build the swipe.
            ListItemAnswerWrapper(
                isCallMessage = canAnswer,
                onAnswer = {
                    if (item is ChatMessage.BaseMessage) {
                        // A completed swipe sends the same ANSWER action as the menu item, so the
                        // caller handles both paths alike.
                        onAction(item, ChatItemMenuModel.MenuAction.ANSWER)
                    }
                },
            ) {
                // The per-type view gets a one-argument reaction callback with this item already
                // bound to it.
                ListItemMessage(
                    item = item,
                    onReplayClick = onReplayClick,
                    onReactionClick = { code ->
                        if (item is ChatMessage.BaseMessage) {
                            onReactionClick(item, code)
                        }
                    },
                    onAttachClick = onAttachClick,
                    onOpenFeed = onOpenFeed,
                    onCall = onCall,
                    selectedReaction = selectedReaction,
                    replayId = replayId,
                    starCount = starCount,
                    isPlaying = isPlaying,
                    onPlayStopVoice = onPlayStopVoice,
                    feedsRepository = feedsRepository,
                    forbidPermission = forbidPermission,
                    allowPermission = allowPermission,
                    ownerState = ownerState,
                    ownerAudioPermission = ownerAudioPermission,
                )
            }
        },
        { (item as? ChatMessage.BaseMessage)?.let { buildMessageActions(it) } },
        { code: String, isMine: Boolean ->
            if (item is ChatMessage.BaseMessage) {
                // isMine selects the callback: a reaction chosen on one's own message goes to
                // onReactionClick, and any other goes to onReaction.
                if (isMine) {
                    onReactionClick(item, code)
                } else {
                    onReaction(item, code)
                }
                // This flag is passed down to every message view through ListItemMessage after any
                // reaction is picked in the menu.
                selectedReaction = true
            }
        },
        { action: ChatItemMenuModel.MenuAction ->
            if (item is ChatMessage.BaseMessage) {
                onAction(item, action)
            }
        },
        openedMenuId,
        onOpenedMenuChange
    )
}


/**
 * Свайп-обёртка сообщения, на которое можно ответить.
 */
@Composable
private fun ListItemAnswerWrapper(
    isCallMessage: Boolean,
    onAnswer: () -> Unit,
    content: @Composable () -> Unit
) {
    // With no answer allowed, no swipe state, haptic manager or icon is created at all.
    if (!isCallMessage) {
        content()
    } else {
        // The icon is declared before the swipe box, so it is drawn underneath the row and aligned
        // to its end edge.
        Box(contentAlignment = Alignment.CenterEnd) {
            val haptic = rememberHapticManager()
            // The haptic long-press fires before onAnswer. The lambda is re-remembered only when
            // the haptic manager or onAnswer changes.
            val onSwipe: () -> Unit = remember(haptic, onAnswer) {
                {
                    haptic.perform(HapticManager.HapticType.LongPress)
                    onAnswer()
                }
            }
            // The library's own icon and background are left empty; the visible cue is
            // SwipeReplayIcon, which follows the swipe offset.
            val answerAction = SwipeAction(
                onSwipe = onSwipe,
                icon = {},
                background = Color.Unspecified,
            )
            // The same 48 dp value is both the swipe trigger distance and the clamp used by
            // SwipeReplayIcon, so the icon stops moving where the action triggers.
            val swipeThreshold = 48.dp
            val swipeState = rememberSwipeableActionsState()
            // Reading offset.value here recomposes the icon on every change of the swipe position.
            SwipeReplayIcon(swipeState.offset.value, swipeThreshold)
            // The answer is registered as an end action, so it fires on a swipe toward the start
            // side. That swipe gives the negative offsets that SwipeReplayIcon clamps.
            SwipeableActionsBox(
                state = swipeState,
                endActions = listOf(answerAction),
                swipeThreshold = swipeThreshold,
                backgroundUntilSwipeThreshold = Color.Unspecified,
            ) {
                content()
            }
        }
    }
}


/**
 * Выбор конкретной визуализации сообщения по типу.
 */
@Composable
private fun ListItemMessage(
    item: ChatMessage,
    onReplayClick: (Long) -> Unit,
    onReactionClick: (String) -> Unit,
    onAttachClick: (Long) -> Unit,
    onOpenFeed: (Long) -> Unit,
    onCall: () -> Unit,
    selectedReaction: Boolean = false,
    replayId: Long?,
    starCount: Int,
    isPlaying: PlaybackState,
    onPlayStopVoice: (ChatMessage.VoiceMessage) -> Unit,
    feedsRepository: FeedsRepository,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: OwnerState,
    ownerAudioPermission: Boolean,
) {
    // Each ChatMessage subtype maps to exactly one view; date separators take only their date.
    when (item) {
        is ChatMessage.TextMessage -> ChatItemText(item, onReplayClick, onReactionClick, onAttachClick, selectedReaction)

        is ChatMessage.StickerMessage -> ChatItemSticker(item, selectedReaction, onReplayClick, onReactionClick)

        is ChatMessage.VoiceMessage -> {
            // Состояние проигрывания передаётся только текущему голосовому сообщению
            val isCurrentVoice by remember(replayId) { mutableStateOf(replayId == item.common.idLocal) }
            // Only the voice message whose idLocal equals replayId gets the real playback state;
            // every other one sees Idle. For example, with replayId 42, the row with idLocal 42
            // shows isPlaying and the row with 43 shows Idle.
            val playback by remember(isCurrentVoice, isPlaying) {
                mutableStateOf(if (isCurrentVoice) isPlaying else PlaybackState.Idle)
            }
            // Progress follows the same rule: starCount for the current voice message, 0 for all
            // others.
            val progress by remember(isCurrentVoice, starCount) {
                mutableIntStateOf(if (isCurrentVoice) starCount else 0)
            }
            ChatItemVoice(item, playback, progress, selectedReaction, onReplayClick, onReactionClick, onPlayStopVoice)
        }

        is ChatMessage.FeedMessage -> ChatItemFeed(item, feedsRepository, selectedReaction, onOpenFeed, onReactionClick)

        is ChatMessage.CallPermissionMessage -> ChatItemCallPermission(
            item,
            ownerAudioPermission,
            ownerState.canCall,
            forbidPermission,
            allowPermission,
            onCall,
        )

        is ChatMessage.CallMessage -> ChatItemCall(item)

        is ChatMessage.DateSeparatorMessage -> ChatDateItem.dateItem(item.date)
    }
}


/**
 * Кнопка прокрутки к последним сообщениям со счётчиком.
 */
@Composable
private fun ListNavigationFab(listState: LazyListState, number: Int, modifier: Modifier = Modifier) {
    // Whether the button shows is decided by rememberScrollButtonState from the list state and the
    // counter.
    val show by rememberScrollButtonState(listState, number)
    val scope = rememberCoroutineScope()

    // It appears with a 300 ms scale from 70% plus a 200 ms fade, and leaves with a 200 ms scale
    // and fade.
    AnimatedVisibility(
        visible = show,
        modifier = modifier,
        enter = scaleIn(tween(300, easing = FastOutSlowInEasing), initialScale = 0.7f) +
                fadeIn(tween(200, easing = LinearEasing)),
        exit = scaleOut(tween(200, easing = FastOutSlowInEasing), targetScale = 0.7f) +
                fadeOut(tween(200, easing = LinearEasing)),
    ) {
        Box {
            ScrollToBottomButton(onClick = {
                scope.launch {
                    // Index 0 is treated as the latest end of the list; the auto-scroll in
                    // ChatList uses the same index.
                    listState.animateScrollToItem(0)
                }
            })
            // The badge is drawn only for a positive count. The -9 dp offset lifts it onto the top
            // edge of the button.
            if (number > 0) {
                // The style's badgeColors pair is passed to CounterBadge in order, first then
                // second.
                val colors = LocalChatStyles.current
                CounterBadge(
                    number,
                    colors.badgeColors.first,
                    colors.badgeColors.second,
                    Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = -9.dp)
                )
            }
        }
    }
}

/**
 * Разделитель "Новые".
 */
@Composable
private fun NewItemsSeparator() {
    // This text is drawn directly below the row whose id matches ChatList's pendingReplayId.
    Text(
        text = stringResource(R.string.new_messages),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .padding(top = 4.dp, bottom = 16.dp),
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        style = LocalChatStyles.current.messageSeparatorStyle,
    )
}

/**
 * Иконка «ответить» во время свайпа. Смещается вместе с переданным offset.
 */
@Composable
private fun SwipeReplayIcon(offsetWithoutPadding: Float, padding: Dp) {
    // The padding and the 24 dp icon size are converted to pixels so they can be combined with the
    // raw swipe offset.
    val density = LocalDensity.current
    val paddingPx = with(density) { padding.toPx() }
    val iconSizePx = with(density) { 24.dp.toPx() }
    // The offset is clamped at -padding, then shifted right by one icon width. At density 2,
    // padding is 96 px and the icon is 48 px. At rest (0) the icon sits 48 px past the end edge,
    // fully hidden. A swipe of -30 gives 18, and any swipe beyond -96 stays at -48.
    val offset = max(offsetWithoutPadding, 0 - paddingPx) + iconSizePx

    Icon(
        painter = painterResource(R.drawable.ic_reply),
        contentDescription = null,
        modifier = Modifier
            .size(24.dp)
            .offset { IntOffset(offset.roundToInt(), 0) },
        tint = MaterialTheme.colors.primary,
    )
}


// ================= helpers =================

/**
 * Находит id сообщения с номером newAmount среди сообщений списка.
 * @param list записи списка (может содержать и разделители дат)
 * @param newAmount номер (1-based) сообщения.
 * @return id найденного сообщения либо null, если такого нет или newAmount <= 0.
 */
private fun findReplayId(list: List<ChatMessage>, newAmount: Int): Long? {
    // Zero or negative counts mean there is no "new" marker.
    if (newAmount <= 0) return null

    // Only BaseMessage entries are counted, so date separators don't shift the position. For
    // [date, A(5), B(7), date, C(9)] with newAmount 2, the result is 7.
    var counter = 0
    for (item in list) {
        if (item is ChatMessage.BaseMessage) {
            counter++
            if (counter == newAmount) {
                // The server id (common.id) is returned, not idLocal, because ChatList compares it
                // with common.id when placing the separator.
                return item.common.id
            }
        }
    }

    // A count larger than the number of messages also gives null.
    return null
}

/** Первое сообщение в списке (разделители дат пропускаются). */
private fun findFirstAnswerItem(list: List<ChatMessage>): ChatMessage.BaseMessage? {
    // Returns the first BaseMessage by list order, or null for an empty list or one with only
    // separators. ChatList uses it as the newest message id for auto-scroll.
    return list.firstOrNull { it is ChatMessage.BaseMessage } as? ChatMessage.BaseMessage
}

/** true, если сообщение считается «успешно отправленным». */
private fun isItemSent(item: ChatMessage.BaseMessage): Boolean {
    // Only an error flag or a SENDING or PENDING status makes a message unsent; every other status
    // counts as sent.
    return !(item.common.hasError
            || item.common.bubbleState == MessageStatus.SENDING
            || item.common.bubbleState == MessageStatus.PENDING)
}

/**
 * Меню сообщения: реакции (только для отправленных), Ответить, Копировать, Редактировать и варианты удаления.
 */
private fun buildMessageActions(item: ChatMessage.BaseMessage): ChatItemMenuModel {
    // Reactions and the answer action both depend on this one check.
    val sent = isItemSent(item)
    // The model starts from its defaults and is filled in by copy calls.
    var menu = ChatItemMenuModel()

    // Реакции
    if (sent) {
        // Sent messages of other types still get a reactions block, but with an empty variants
        // list.
        val reactions = if (item is ChatMessage.TextMessage || item is ChatMessage.StickerMessage ||
            item is ChatMessage.FeedMessage || item is ChatMessage.VoiceMessage
        ) item.common.reactionsVariants else emptyList()
        // The user's own current reactions are marked as selected, by symbol.
        val selectedReactions = item.common.reactions.filter { it.isOwner }.map { it.symbol }
        menu = menu.copy(reactions = reactions, selectedReactions = selectedReactions)
    }

    // The menu shows actions in the order they are added: ANSWER, COPY, EDIT, then the delete
    // actions.
    val actions = mutableListOf<ChatItemMenuModel.MenuAction>()

    // Ответить
    if (sent && (item is ChatMessage.TextMessage || item is ChatMessage.StickerMessage ||
                item is ChatMessage.FeedMessage || item is ChatMessage.VoiceMessage)
    ) {
        // The same type and sent rule as the swipe in ListItem, so the swipe and the menu offer
        // answering together.
        actions.add(ChatItemMenuModel.MenuAction.ANSWER)
    }

    // Копировать (для текстовых)
    if (item is ChatMessage.TextMessage && item.text.isNotEmpty()) {
        // Empty text gets no copy action.
        actions.add(ChatItemMenuModel.MenuAction.COPY)
    }

    // Редактировать
    if (item.common.isOwner && item.isEditable()) {
        // Editing needs both ownership and the message's own isEditable check.
        actions.add(ChatItemMenuModel.MenuAction.EDIT)
    }

    // Удаление
    if (item.common.isOwner && item.common.canRemoveMutual) {
        // Own messages that allow mutual removal get two delete choices. Every other message gets
        // a single DELETE, so each menu ends with at least one delete action. Example: a sent
        // incoming text "hi" gives [ANSWER, COPY, DELETE].
        actions.add(ChatItemMenuModel.MenuAction.DELETE_ME)
        actions.add(ChatItemMenuModel.MenuAction.DELETE_MUTUAL)
    } else {
        actions.add(ChatItemMenuModel.MenuAction.DELETE)
    }

    // Returns the copied model with a read-only copy of the collected actions.
    return menu.copy(actions = actions.toList())
}


/**
 * Список переписки с бесконечной подгрузкой, кнопкой прокрутки и авто-прокруткой.
 */
@Composable
internal fun ChatList(
    messagesFlow: Flow<List<ChatMessage>>,
    starCount: Int,
    replayNumber: Int,
    opponentState: OpponentState,
    listState: InfiniteListState,
    onReplayClick: (Long) -> Unit,
    onReactionClick: (ChatMessage.BaseMessage, String) -> Unit,
    onReaction: (ChatMessage.BaseMessage, String) -> Unit,
    onAction: (ChatMessage.BaseMessage, ChatItemMenuModel.MenuAction) -> Unit,
    onAttachClick: (Long) -> Unit,
    onOpenFeed: (Long) -> Unit,
    onCall: () -> Unit,
    onRefresh: (Boolean) -> Unit,
    onAppend: () -> Unit,
    onErrorShowed: () -> Unit,
    fetchAd: () -> NativeAdDelegate?,
    onChangeListScroll: (Pair<Int, Int>) -> Unit,
    onUpdateListScroll: (Int) -> Unit,
    scrollToMessageEvent: SharedFlow<Long>,
    replayNextId: Long?,
    viewState: Int,
    isPlaying: PlaybackState,
    playStopVoice: (ChatMessage.VoiceMessage) -> Unit,
    feedsRepository: FeedsRepository,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: OwnerState,
    ownerAudioPermission: Boolean,
    getIntroPromptFlow: () -> Flow<PagingData<IntroPrompt>>,
    onSendClick: (Long, String) -> Unit,
    onEditClick: (Long, String) -> Unit,
    onVisibleMessagesChanged: (List<ChatMessage>) -> Unit,
) {
    // Stays null until the flow first emits. Nothing is drawn before that, but the effects at the
    // end of this function already run.
    val messages by messagesFlow.collectAsStateWithLifecycle(initialValue = null)

    // Holds the id of the message that the "new" separator follows; it is recomputed by the effect
    // below.
    var pendingReplayId by remember { mutableStateOf<Long?>(null) }

    // Вычисляем id сообщения, перед которым показывается разделитель "Новые"
    LaunchedEffect(replayNumber) {
        // This takes a single list from the flow, suspending until it emits, and reruns only when
        // replayNumber changes. Later list updates do not move the separator.
        pendingReplayId = messagesFlow.firstOrNull()?.let { findReplayId(it, replayNumber) }
    }

    // Состояние списка стартует с сохранённой позиции прокрутки
    val lazyListState = rememberLazyListState(listState.scrollPositions.first, listState.scrollPositions.second)

    // A single value shared by every row, so opening a menu in one row is seen by all the others.
    var openedMenuId by remember { mutableStateOf<Long?>(null) }

    // The list, the scroll reporters and the button exist only after the first emission.
    if (messages != null) {
        Box(Modifier.fillMaxSize()) {
            // The header lambda shows the opponent's InfoBlock only when a profile is present.
            // fetchAd is remembered, so it is called once while that block stays composed.
            LazyInfiniteList(
                messages!!,
                listState,
                onRefresh,
                onAppend,
                onErrorShowed,
                {
                    // Блок с профилем собеседника
                    opponentState.profile?.let { profile ->
                        val adProvider = remember { fetchAd() }
                        InfoBlock(profile, adProvider, BlockType.START)
                    }
                },
                onChangeListScroll,
                lazyListState,
                true,
                Arrangement.spacedBy(10.dp, Alignment.Bottom),
                PaddingValues(vertical = 16.dp),
                10
            ) {
                val items = messages!!
                // Message keys combine id and idLocal, so a row keeps its remembered state while
                // both stay the same. Separators are keyed by their date in millis. Note that
                // ChatList's viewState is passed to each row as starCount, while ChatList's
                // starCount feeds the scroll button badge.
                itemsIndexed(items, key = { _, item ->
                    when (item) {
                        is ChatMessage.BaseMessage -> "${item.common.id}:${item.common.idLocal}"
                        is ChatMessage.DateSeparatorMessage -> item.date.millis.toString()
                    }
                }) { _, item ->
                    ListItem(
                        item = item,
                        onReplayClick = onReplayClick,
                        onReactionClick = onReactionClick,
                        onReaction = onReaction,
                        onAction = onAction,
                        onAttachClick = onAttachClick,
                        onOpenFeed = onOpenFeed,
                        onCall = onCall,
                        replayId = replayNextId,
                        starCount = viewState,
                        isPlaying = isPlaying,
                        onPlayStopVoice = playStopVoice,
                        feedsRepository = feedsRepository,
                        forbidPermission = forbidPermission,
                        allowPermission = allowPermission,
                        ownerState = ownerState,
                        ownerAudioPermission = ownerAudioPermission,
                        openedMenuId = openedMenuId,
                        onOpenedMenuChange = { openedMenuId = it },
                    )
                    // The separator is emitted inside the same lazy item, directly after the
                    // matching message row.
                    if (item is ChatMessage.BaseMessage && item.common.id == pendingReplayId) {
                        NewItemsSeparator()
                    }
                }
                // While appending, a keyed spinner item is added after all messages.
                if (listState.isAppending) {
                    item(key = "add_indicator") {
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }

            // Следим за скроллом, чтобы проксировать наверх
            LaunchedEffect(lazyListState) {
                // The first visible index is reported only when it changes.
                snapshotFlow { lazyListState.firstVisibleItemIndex }
                    .distinctUntilChanged()
                    .collect { index -> onUpdateListScroll(index) }
            }

            // The items on screen, reported again as the list shows others.
            LaunchedEffect(lazyListState, messages) {
                // This restarts when messages change, so indices map onto the current list.
                // Indices outside it, such as the spinner item, are dropped by getOrNull.
                snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.map { it.index } }
                    .distinctUntilChanged()
                    .collect { indices -> onVisibleMessagesChanged(indices.mapNotNull { messages?.getOrNull(it) }) }
            }

            // ChatList's starCount is the number shown on the badge.
            ListNavigationFab(
                listState = lazyListState,
                number = starCount,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp)
            )
        }
    }

    // Авто-прокрутка к новым сообщениям и к сообщению по событию
    var lastMessageId: Long? = remember { null }
    // These are plain locals, not state. The coroutine started by LaunchedEffect(Unit) captures
    // the ones from the composition that launched it and updates them without causing
    // recomposition.
    var isFirstLoad = remember { true }
    // Keyed on Unit, this starts once while ChatList is composed and runs two independent
    // collectors.
    LaunchedEffect(Unit) {
        launch {
            // This collects messagesFlow a second time, separately from the state above.
            messagesFlow.collect { list ->
                val firstId = findFirstAnswerItem(list)?.common?.id
                // A scroll is triggered only by a change of the first message's id, so edits or
                // reactions on the same newest message don't scroll.
                if (firstId != null && firstId != lastMessageId) {
                    // The first emission only records the id. For example: 10 is recorded, then 11
                    // scrolls to index 0, then 11 again does nothing.
                    if (!isFirstLoad) {
                        lazyListState.animateScrollToItem(0)
                    }
                    lastMessageId = firstId
                }
                // Any first emission clears the flag, even an empty one, so the next non-empty
                // list will scroll.
                isFirstLoad = false
            }
        }

        launch {
            scrollToMessageEvent.collect { messageId ->
                val list = messagesFlow.firstOrNull() ?: return@collect
                val index = list.indexOfFirst { it is ChatMessage.BaseMessage && it.common.id == messageId }
                if (index >= 0) {
                    // The position in the message list is used as the lazy list index. An id that
                    // is not found causes no scroll.
                    lazyListState.animateScrollToItem(index)
                }
            }
        }
    }
}
