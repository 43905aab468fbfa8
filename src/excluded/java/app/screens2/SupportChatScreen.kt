/*
 * Draws a support chat screen in Jetpack Compose, reading everything from the chat state held by
 * the `viewModel` passed to the class. `renderChatScreen` picks among an empty new-request view,
 * the message list or nothing, and adds the input panel while the ticket has no close time.
 * `renderChatList` collects the item flow into a lazily loaded list and sends each item to a
 * message, date, polling or system-message renderer. Two effects move the list: one jumps to the
 * newest message, the other to a requested message and then clears that request. Message bubbles
 * reuse the shared header and group helpers, and long-press actions go through `ActionsMenu`.
 */
package app.screens2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.Space
import app.util.isEdited
import app.ui.chat.ActionsMenu
import app.ui.chat.CardRenderer
import app.ui.chat.ChatBubble
import app.ui.chat.ChatMessageStatus
import app.ui.chat.DateHeader
import ticket.items.DateSeparator
import app.ui.chat.MessageMenu
import app.flow2.MessagePart
import app.flow2.MessageParts
import g20.ChatMessage
import kotlinx.coroutines.flow.firstOrNull
import chat.ui.AppPalette
import chat.ui.LocalAppColors
import chat.ui.VerticalSpace
import chat.ui.rememberAppColors
import app.state.PhotoFullscreenFragment
import app.loading.CircularLoading
import nx.SupportChatState.ChatUiState
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.ui.content.LazyInfiniteList
import app.flow2.ChatItem
import ru.dalmenix.search.R

/**
 * Holds no state of its own: each render method reads `viewModel.supportViewModel.chatState` and
 * the style objects on `viewModel` each time it composes.
 */
class SupportChatScreen(val viewModel: PhotoFullscreenFragment) {

    @Composable
    fun renderChatScreen() {
        // The same chat state object is re-read here and in the other render methods, so they all
        // see one source.
        val state = viewModel.supportViewModel.chatState
        Column(modifier = Modifier.fillMaxSize().background(viewModel.colors.background)) {
            val keyboardController = LocalSoftwareKeyboardController.current
            // Takes all height left above the input panel; tapping anywhere in it hides the soft
            // keyboard.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .pointerInput(Unit) { detectTapGestures(onTap = { keyboardController?.hide() }) }
            ) {
                // true — пустой экран нового обращения, false — текущий чат, null — ничего
                val showEmptyState by remember(state.currentState()) {
                    derivedStateOf {
                        when (state.currentState()) {
                            is ChatUiState.NewChat -> true
                            is ChatUiState.ChatUiStateLoaded -> false
                            null -> null
                        }
                    }
                }
                when (showEmptyState) {
                    true -> renderEmptyState()
                    false -> renderChatList()
                    null -> {}
                }
            }
            // Поле ввода только пока обращение не закрыто
            if (state.loadedState()?.ticket?.closedAt == null) renderScreenContent()
        }
    }

    @Composable
    fun renderScreenContent() {
        val state = viewModel.supportViewModel.chatState
        // Input is disabled while the state reports loading and is re-enabled when loading ends.
        val isInputEnabled = remember(state.currentState()) { derivedStateOf { !state.isLoading.value } }
        val isEditing = remember(state.currentState()) {
            // Editing is false whenever there is no loaded state.
            derivedStateOf { state.loadedState()?.isEditing() == true }
        }
        val attachments = remember(state.currentState()) {
            // Falls back to an empty attachment list when there is no loaded state.
            derivedStateOf { state.loadedState()?.attachments.orEmpty() }
        }
        // Supplies an app color set built for the current system dark or light mode to the input
        // panel only.
        CompositionLocalProvider(LocalAppColors provides rememberAppColors(AppPalette(0), isSystemInDarkTheme())) {
            ChatInputPanel(
                isInputEnabled.value,
                attachments.value,
                isEditing.value,
                state::sendMessage,
                state::cancelEditing,
                viewModel::pickAttachments,
            )
        }
    }

    @Composable
    fun renderEmptyState() {
        Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painterResource(R.drawable.ill_support_chat), null, Modifier.size(120.dp))
                Text(
                    stringResource(R.string.support_chat_description_title),
                    Modifier.padding(top = 36.dp, bottom = 12.dp),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.15.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    ),
                )
                Text(
                    stringResource(R.string.support_chat_description_text),
                    Modifier.padding(bottom = 32.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.15.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp,
                    ),
                )
            }
            if (viewModel.supportViewModel.chatState.isLoading.value) {
                CircularLoading(Modifier.size(48.dp).align(Alignment.BottomCenter))
            }
        }
    }

    @Composable
    fun renderOperatorStatus(id: Int, status: ChatMessage.OperatorStatus) {
        val onPollingYes = remember(id) { { viewModel.supportViewModel.chatState.answerPolling(id, true) } }
        val onPollingNo = remember(id) { { viewModel.supportViewModel.chatState.answerPolling(id, false) } }
        Box(modifier = Modifier.fillMaxWidth()) {
            val title = stringResource(R.string.support_chat_polling)
            val theme = viewModel.chatStyles
            CardRenderer(
                title,
                theme.otherBubble,
                theme.author,
                status == ChatMessage.OperatorStatus.Active,
                if (status != ChatMessage.OperatorStatus.No) onPollingYes else null,
                if (status != ChatMessage.OperatorStatus.Yes) onPollingNo else null,
            )
        }
    }

    @Composable
    fun renderChatList() {
        val state = viewModel.supportViewModel.chatState
        val itemsFlow = state.items.value
        if (itemsFlow != null) {
            val loaded = state.currentState() as? ChatUiState.ChatUiStateLoaded
            if (loaded != null) {
                val itemsState = itemsFlow.collectAsState(emptyList())
                val scroll = loaded.scroll
                // Restores the saved first visible index and its scroll offset from the loaded
                // state's scroll position.
                val listState = rememberLazyListState(scroll.position.first, scroll.position.second)
                // Id of the message whose action menu is open. It is shared by every message row
                // so at most one menu is open at a time.
                val selectedMessageId = remember { mutableStateOf<Long?>(null) }

                // Paging, reload, error clearing and position saving all act on the `loaded`
                // snapshot captured in this composition.
                LazyInfiniteList(
                    itemsState.value,
                    scroll,
                    { viewModel.supportViewModel.chatState.loadMore(loaded, it) },
                    { viewModel.supportViewModel.chatState.reload(loaded) },
                    state::clearError,
                    { CircularLoading(Modifier) },
                    state::saveCurrentChatPosition,
                    listState,
                    true,
                    Arrangement.spacedBy(10.dp, Alignment.Bottom),
                    PaddingValues(horizontal = 14.dp, vertical = 16.dp),
                    20,
                ) {
                    val list = itemsState.value
                    itemsIndexed(
                        list,
                        key = { _, item ->
                            when (item) {
                                is ChatItem.Message -> "m" + item.message.id
                                is ChatItem.DateDivider -> "d" + item.date.millis
                                is ChatItem.Polling -> "p" + item.message.id
                                is ChatItem.SystemMessage -> "s" + item.message.id
                            }
                        },
                        contentType = { _, item ->
                            when (item) {
                                is ChatItem.Message -> 1
                                is ChatItem.DateDivider -> 0
                                is ChatItem.Polling -> item.status
                                is ChatItem.SystemMessage -> 2
                            }
                        },
                    ) { index, item ->
                        val previous = if (index > 0) itemsState.value[index - 1] else null
                        // Отступ между сообщениями разных сторон
                        if (item is ChatItem.Message && previous is ChatItem.Message &&
                            item.message.isMine != previous.message.isMine
                        ) {
                            // For example, when an operator message follows one of the user's own,
                            // this adds 4 units of space before it; two adjacent messages from the
                            // same side get none.
                            VerticalSpace(Modifier, 4)
                        }
                        // System messages use the plain bubble with no parts; regular messages go
                        // through the action menu wrapper.
                        when (item) {
                            is ChatItem.Message -> renderMessageActions(
                                item.message,
                                item.parts,
                                selectedMessageId.value,
                            ) { selectedMessageId.value = it }
                            is ChatItem.DateDivider -> renderDateDivider(item.date)
                            is ChatItem.Polling -> renderOperatorStatus(item.message.id, item.status)
                            is ChatItem.SystemMessage -> renderMessageBubble(item.message)
                        }
                    }
                }

                // Новое сообщение: прокручиваем вниз, если оно своё или список и так почти внизу
                var lastMessageId: Int? = remember { null }
                // Keyed on the flow object, so collection restarts only when a new flow is
                // supplied. Each emission is a cue to re-check the newest message. The check reads
                // the emitted list.
                LaunchedEffect(itemsFlow) {
                    // The first `Message` in the emitted list is treated as the newest one,
                    // matching the scroll to index 0.
                    itemsFlow.collect { items ->
                        val newest = items.firstOrNull { it is ChatItem.Message } as? ChatItem.Message
                            ?: return@collect
                        val message = newest.message
                        val previousId = lastMessageId
                        // Scrolls only when an earlier id was seen and the newest id has changed,
                        // and only if the message is the user's own or the list already shows one
                        // of its first two items.
                        if (previousId != null && previousId != message.id &&
                            (message.isMine || listState.firstVisibleItemIndex < 2)
                        ) {
                            listState.animateScrollToItem(0, 0)
                        }
                        // Remembers the newest id so the next emission can tell whether a new
                        // message arrived.
                        lastMessageId = message.id
                    }
                }

                // Прокрутка к запрошенному сообщению, после чего запрос сбрасывается
                val scrollTarget = state.scrollToMessageId.value
                LaunchedEffect(scrollTarget) {
                    // Reads the request again inside the coroutine, and returns when it is null.
                    // This is the case after the reset below, which changes the key and restarts
                    // this effect.
                    val targetId = viewModel.supportViewModel.chatState.scrollToMessageId.value
                        ?: return@LaunchedEffect
                    // Uses only the first list the flow emits to find the message's index.
                    val list = itemsFlow.firstOrNull()
                    if (list != null) {
                        val index = list.indexOfFirst { (it as? ChatItem.Message)?.message?.id == targetId }
                        // If the id is not in the list, no scroll happens, but the request is
                        // still cleared.
                        if (index >= 0) listState.animateScrollToItem(index, 0)
                    }
                    // Clearing the request makes the same message id scroll again if it is
                    // requested later.
                    viewModel.supportViewModel.chatState.scrollToMessageId.value = null
                }
            }
        }
    }

    @Composable
    fun BoxScope.renderMessageHeader(polling: String?, notice: Boolean, isRead: Boolean, date: DateTime, now: DateTime?) {
        val styles = viewModel.chatStyles
        if (polling != null || notice) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp).padding(bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (notice) Text(stringResource(R.string.support_chat_operator), style = styles.operator)
                if (polling != null) Text(polling, style = styles.author)
            }
        }
        // Shows the read mark only when `isRead` is true; otherwise the status argument is null.
        DateHeader(
            date,
            now,
            if (isRead) ChatMessageStatus.READ else null,
            Modifier.padding(horizontal = 12.dp, vertical = 4.dp).align(Alignment.BottomEnd),
            styles.time.copy(color = colorResource(R.color.v3_gray700)),
        )
    }

    @Composable
    fun renderMessageGroup(group: List<MessagePart>, polling: String?, notice: Boolean, isRead: Boolean, date: DateTime, now: DateTime?) {
        val hasHeader = polling != null || notice
        // Recomputed only when the dates or the parts change.
        val edited = remember(date, now, group) { isEdited(date.millis, now?.millis) }
        Column {
            // A single part with no header gets no padding; in every other case the parts are
            // inset by 4 dp.
            Box(modifier = Modifier.fillMaxWidth().padding(if (group.size <= 1 && !hasHeader) 0.dp else 4.dp)) {
                MessageParts(group, edited, null) { index -> viewModel.openAttachments(group, index) }
                // Pushed 12 dp left and 10 dp up from the bottom end so the label sits on top of
                // the content. It uses white text on a semi-transparent dark backing so it stays
                // readable over pictures.
                DateHeader(
                    date,
                    now,
                    if (isRead) ChatMessageStatus.READ else null,
                    Modifier.offset(x = (-12).dp, y = (-10).dp).align(Alignment.BottomEnd),
                    viewModel.chatStyles.time.copy(color = Color.White),
                    Color(0x76000000),
                )
            }
            if (hasHeader) {
                val styles = viewModel.chatStyles
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp).padding(top = 6.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (notice) Text(stringResource(R.string.support_chat_operator), style = styles.operator)
                    if (polling != null) Text(polling, style = styles.author)
                }
            }
        }
    }

    @Composable
    fun renderClosedTime(date: DateTime) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                stringResource(
                    R.string.support_tickets_item_time_close,
                    date.toString(DateTimeFormat.forPattern("dd MMMM yyyy")),
                    date.toString(DateTimeFormat.forPattern("HH:mm")),
                ),
                style = viewModel.typography.body,
            )
        }
    }

    @Composable
    fun renderDateDivider(date: DateTime) {
        Space(Modifier.height(26.dp))
        DateSeparator(date, null, viewModel.chatStyles.date)
        Space(Modifier.height(26.dp))
    }

    @Composable
    fun renderMessageBubble(message: ChatMessage, group: List<MessagePart>? = null) {
        val isMine = message.isMine
        // The read mark is shown only on the user's own messages.
        val isRead = isMine && message.isRead
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = if (isMine) Alignment.TopEnd else Alignment.TopStart,
        ) {
            val styles = viewModel.chatStyles
            ChatBubble(if (isMine) styles.myBubble else styles.otherBubble) {
                if (group != null) {
                    // The author name goes in as the `polling` text, and every message that is not
                    // the user's own gets the operator notice.
                    renderMessageGroup(group, message.authorName, !isMine, isRead, message.createdAt, message.editedAt)
                } else {
                    Box {
                        renderMessageHeader(message.authorName, !isMine, isRead, message.createdAt, message.editedAt)
                    }
                }
            }
        }
    }

    @Composable
    fun renderMessageActions(message: ChatMessage, messages: List<MessagePart>, scrollId: Long?, onDismiss: (Long?) -> Unit) {
        // The message id is widened to `Long` to match the menu's id type.
        ActionsMenu(
            { renderMessageBubble(message, messages) },
            { message.id.toLong() },
            { _, _ -> },
            { action: MessageMenu.Action ->
                when (action) {
                    // Only the answer action is handled; every other action does nothing.
                    MessageMenu.Action.ANSWER -> viewModel.supportViewModel.chatState.answer(message)
                    else -> {}
                }
            },
            scrollId,
            onDismiss,
        )
    }

}
