/*
 * Wires ChatFragment to its chat screen. initChatScreen asks the view model to refresh, and
 * disposeChat clears the keep-screen-on flag. ChatScreenView collects the view model's flows into
 * Compose state and hands them, with callbacks, to ChatScreen. Input panel events become
 * view-model calls; Send either edits the message held in editing or sends new text, then clears
 * the field. Menu actions from the list reach onMessageAction, except edit, which is handled in
 * place by loading the message's text into the input.
 */
package chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.WindowManager
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.base.ProfileVo
import app.holder.InputPanelEvent
import app.reflect.ChatIntent
import app.reflect.ChatUiState
import app.theme.ChatTheme
import chat.action.OpponentState
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import chat.action.ChatEffect
import attachments.Attachment
import ru.dalmenix.search2.repositories.FeedsRepository
import app.transition.TransitionManager
import app.ui.calling.ThemeColors2
import chat.action.ChatItemMenuVO
import chat.action.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Starts the chat's view model for the profile onCreate has read: it loads the dialog.
 */
internal fun ChatFragment.initChatScreen() {
    // Sends a single Refresh intent; nothing here waits for it or reads its result.
    viewModel.handleIntent(ChatIntent.Refresh)
}

/**
 * Undoes what onCreate set on the host window.
 */
internal fun ChatFragment.disposeChat() {
    // If the fragment has no activity or window, nothing is cleared.
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * The chat view (chat.ChatScreen) on the view model's state: the top bar, the
 * messages, the newest at the bottom, the input with its send and sticker buttons, the sticker
 * panel and the record button; a voice message plays from its item; the camera button's photos
 * upload as they are picked and go with the next message.
 */
@Composable
internal fun ChatFragment.ChatScreenView() {
    // remember keeps one flow from the LiveData for the composable's life, so recomposition does
    // not subscribe again; this same flow is also passed to ChatScreen.
    val messagesFlow = remember { viewModel.messages.asFlow() }
    // Starts empty until the LiveData emits, and is read only to tell whether there are messages
    // to scroll to.
    val items by messagesFlow.collectAsState(emptyList())
    val scrollTarget by typingHelper.scrollTarget.collectAsState()
    // The input's text lives here, not in the view model, so Send and edit read, set and clear it
    // directly.
    val textState = remember { TextFieldState() }
    // The message the input edits (null: a new message).
    var editing by remember { mutableStateOf<ChatViewModel.ChatItem?>(null) }
    // Each view-model state flow is collected so that a change recomposes the screen; stickers
    // feeds the groups and the recent and favourite lists to the input panel.
    val stickers by viewModel.stickersState.collectAsState()
    val recordingTime by viewModel.currentTimeState.collectAsState()
    val playingMessageId by viewModel.playingMessageId.collectAsState()
    val playbackPosition by viewModel.playbackPosition.collectAsState()
    val playback by viewModel.audioPlayer.playbackState.collectAsState()
    val listState by viewModel.listState.collectAsState()
    val inputMode by viewModel.inputMode.collectAsState()
    val attachments by viewModel.attachmentsState.collectAsState()
    val loading by viewModel.loadingState.collectAsState()
    // The add-photo checks passed: the picker (FilesReceiverFragment) offers the free slots.
    LaunchedEffect(Unit) { viewModel.effects.collect { if (it == ChatEffect.AddPhotoPrepared) selectAndroidFiles() } }
    // Compose state: read again as the profiles and the call permission load.
    val user = viewModel.userState()
    // Rebuilt on each recomposition. The id comes from viewModel.userId even before the profile
    // loads, the name falls back to empty, VIP needs vip to be true, and a null call permission
    // counts as Nil.
    val opponent = OpponentState(
        profile = ProfileVo(id = viewModel.userId, name = user.profile?.name.orEmpty(), isVip = user.profile?.vip == true),
        isBlocked = user.isBlocked,
        isFriend = user.isFriend,
        isPartialIgnored = user.isPartialIgnored,
        isOppositeIgnored = user.isOppositeIgnored,
        isTyping = user.isTyping,
        meCallPermissionStatus = user.callPermissionStatus ?: CallPermissionStatus.Nil,
    )
    // editingMessage tells the input panel that a message is being edited rather than written.
    val inputState = ChatUiState(
        textState = textState,
        inputMode = inputMode,
        stickerGroups = stickers.groups,
        recentStickers = stickers.stickers,
        favoriteStickers = stickers.extraStickers,
        editingMessage = editing,
        attachments = attachments,
    )
    ThemeColors2.AppTheme {
        ChatTheme {
            // The scroll target is -1 when there are no messages, whatever typingHelper holds, and
            // also when the target is null.
            ChatScreen(
                messagesFlow, if (items.isEmpty()) -1 else scrollTarget ?: -1, 0, viewModel.newMessagesAllAmount, inputState,
                listState, opponent, loading, recordingTime, false,
                onInputEvent = { event ->
                    when (event) {
                        InputPanelEvent.Send -> {
                            // The text is read first, because clearText below empties the state.
                            val text = textState.text.toString()
                            val edited = editing
                            // A held message takes priority: Send then edits it with the typed
                            // text instead of sending a new message.
                            if (edited != null) viewModel.editMessage(edited, text) else viewModel.handleIntent(ChatIntent.Send(text))
                            // Both branches leave edit mode and empty the field, so the next Send
                            // is a new message.
                            editing = null
                            textState.clearText()
                        }
                        is InputPanelEvent.SendSticker -> viewModel.sendSticker(event.sticker)
                        // Stop and cancel call the same method and differ only in the flag, true
                        // for stop and false for cancel.
                        InputPanelEvent.StartRecording -> viewModel.startVoiceRecording()
                        InputPanelEvent.StopRecording -> viewModel.stopVoiceRecording(true)
                        InputPanelEvent.CancelRecording -> viewModel.stopVoiceRecording(false)
                        // This only runs the checks; the picker opens when the view model emits
                        // AddPhotoPrepared, collected in the LaunchedEffect above.
                        InputPanelEvent.OpenAttachments -> viewModel.prepareAddPhoto()
                        is InputPanelEvent.RemoveAttachment -> viewModel.dismissAttachment(event.attachment as Attachment)
                        else -> viewModel.onInputEvent(event)
                    }
                },
                onActionEvent = viewModel::onChatBarAction,
                checkVoiceRecordingAllowed = VoicePermissionCheckRef(this),
                openOpponentProfile = OpenChatScreenRef(this),
                removeFromIgnore = viewModel::removeFromIgnore,
                onIgnoreBannerShown = {},
                onClose = { activity?.onBackPressedDispatcher?.onBackPressed() },
                fetchAd = { null },
                onReplayClick = { viewModel.scrollToMessage(it as Long) },
                onReactionClick = { item, code -> ChatActionHandler(this)(item as chat.action.ChatMessage.BaseMessage, code as String) },
                onReaction = { item, code -> ReactionVibrateAction(this)(item as chat.action.ChatMessage.BaseMessage, code as String) },
                onAction = { item, action ->
                    item as ChatViewModel.ChatItem
                    if (action == ChatItemMenuVO.MenuAction.EDIT) {
                        // EDIT is handled here rather than in onMessageAction: the item is
                        // remembered and its text loaded with the cursor at the end, so the next
                        // Send edits it.
                        editing = item
                        textState.setTextAndPlaceCursorAtEnd(item.content.orEmpty())
                    } else {
                        // Every other action goes on to onMessageAction; item must be a ChatItem
                        // and action a MenuAction, as the casts require.
                        onMessageAction(item, action as ChatItemMenuVO.MenuAction)
                    }
                },
                onAttachClick = { OpenPhotoViewerAction(this)(it as Long) },
                onOpenFeed = { openFeed(it as Long) },
                onCall = { voipCall() },
                onRefresh = { viewModel.refreshMessages(it as Boolean) },
                onAppend = viewModel::appendMessages,
                onErrorShowed = viewModel::clearError,
                onChangeListScroll = { @Suppress("UNCHECKED_CAST") viewModel.saveListScroll(it as Pair<Int, Int>) },
                onUpdateListScroll = { typingHelper.scrolled() },
                onVisibleMessagesChanged = { @Suppress("UNCHECKED_CAST") viewModel.onVisibleMessagesChanged(it as List<Long>) },
                scrollToMessageEvent = viewModel.scrollTo,
                messageId = playingMessageId,
                messagePosition = playbackPosition,
                isPlaying = playback,
                playStopVoice = { viewModel.playStopVoice(it as ChatMessage.VoiceMessage) },
                feedRepository = ServiceLocator.getService(FeedsRepository::class.java),
                forbidPermission = viewModel::forbidPermission,
                allowPermission = viewModel::allowPermission,
                ownerState = viewModel.chatUiState,
                getIntroPromptFlow = ChatBalanceFlowRef(viewModel),
            )
        }
    }
}

/**
 * A sent message's menu: copy for a text, edit for the user's own, and delete. A message not yet
 * sent has none.
 */
private fun ChatFragment.menuOf(item: ChatViewModel.ChatItem): ChatItemMenuVO? {
    val message = item.message ?: return null
    val actions = mutableListOf<ChatItemMenuVO.MenuAction>()
    // Copy is offered only when the row has text; e.g. null or "" content gets no copy action.
    if (!item.content.isNullOrEmpty()) actions.add(ChatItemMenuVO.MenuAction.COPY)
    // userId is the opponent's id (the opponent profile is built from it), so a different sender
    // means the message is the user's own.
    if (message.fromId != viewModel.userId) actions.add(ChatItemMenuVO.MenuAction.EDIT)
    // Delete is always added, so every sent message's menu has at least one action.
    actions.add(ChatItemMenuVO.MenuAction.DELETE)
    return ChatItemMenuVO(actions = actions)
}

/**
 * Copies a message's text to the clipboard, removes the message (for the user only, or for both
 * users with DELETE_MUTUAL), or quotes it over the input to answer it.
 */
private fun ChatFragment.onMessageAction(item: ChatViewModel.ChatItem, action: ChatItemMenuVO.MenuAction) {
    when (action) {
        ChatItemMenuVO.MenuAction.COPY -> {
            // If there is no clipboard service, nothing is copied, but the copied snackbar below
            // is still shown.
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(ClipData.newPlainText("", item.content))
            ServiceLocator.getService(TransitionManager::class.java)
                .showActivityMessageSnackbar(requireActivity(), getString(R.string.fragment_char_message_copied))
        }
        // DELETE and DELETE_ME both remove the message for the user only (false). The removal runs
        // in the view model's scope on the IO dispatcher, so it ends with the view model, not with
        // the fragment's view.
        ChatItemMenuVO.MenuAction.DELETE, ChatItemMenuVO.MenuAction.DELETE_ME ->
            viewModel.viewModelScope.launch(Dispatchers.IO) { removeMessageCoroutine(viewModel, item, false) }
        // true removes the message for both users.
        ChatItemMenuVO.MenuAction.DELETE_MUTUAL ->
            viewModel.viewModelScope.launch(Dispatchers.IO) { removeMessageCoroutine(viewModel, item, true) }
        // Handled wholly by the view model; nothing here touches the text field or edit mode.
        ChatItemMenuVO.MenuAction.ANSWER -> viewModel.answerMessage(item)
        // Edit is taken by the input (ChatScreenView).
        ChatItemMenuVO.MenuAction.EDIT -> Unit
    }
}
