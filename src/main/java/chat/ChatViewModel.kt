package chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.delegates.PlaybackState
import chatprofile.ChatProfile
import chatprofile.mapProfile
import app.reflect.ChatAction
import app.reflect.ChatUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.call.ProximitySensor
import app.call.ProximitySensor.ProximityState as ProximityMode
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.delegates.ServiceDelegate
import app.delegates.VoicePlayer
import app.delegates.VoiceRecorder
import chat.action.ChatMessage
import java.io.File
import java.io.FileNotFoundException
import app.delegates.awaitCommand
import app.eventbus.EventBus
import app.messages.CallRepository
import app.messages.MessageRepository
import app.messages.StickerViewModel
import androidx.lifecycle.asFlow
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import app.messages.VoiceFileCache
import app.reflect.ChatIntent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.activities.chat.data.ChatActionEvent
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.services.eventfulness.events.Event
import ru.dalmenix.search2.services.eventfulness.events.TypingEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.utils.utils.ServiceLocator
import ru.dalmenix.search.R
import app.data.UserViolationReason
import app.delegates.requestFileData
import attachments.Attachment
import chat.action.ChatEffect
import java.util.UUID
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.commands.PhotoLimitCommand
import ru.dalmenix.search2.dao.data.MessageAttachmentData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.base.ProfileVo
import chat.action.OwnerState
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.StoreRepository
import app.holder.InputPanelEvent
import app.ui.chat.ComposeAction
import app.ui.content.InfiniteListState

internal class ChatViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /** The other user of the chat: the fragment's PROFILE_ID_ARG. */
    val userId: Long = savedStateHandle.get<Long>(ChatFragment.PROFILE_ID_ARG) ?: 0L
    val chatId: Long get() = userId

    internal val messageRepository: MessageRepository by ServiceDelegate(MessageRepository::class.java)
    internal val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    internal val callRepository: CallRepository by ServiceDelegate(CallRepository::class.java)
    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val taborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val eventBus: EventBus by ServiceDelegate(EventBus::class.java)
    internal val stickersRepository: StickerViewModel by ServiceDelegate(StickerViewModel::class.java)
    private val countersRepository: CountersRepository by ServiceDelegate(CountersRepository::class.java)
    /** The gifts the user bought and may give (chat/GiftSendContinuation). */
    internal val giftRepository: StoreRepository by ServiceDelegate(StoreRepository::class.java)

    /** The context the fragment's result listeners launch their calls in: errors go to handleError. */
    val launchContext: CoroutineContext = CoroutineExceptionHandler { _, e ->
        handleError(if (e is TaborErrorException) e.error else TaborError.wrap(e))
    }

    /** A message being sent, shown above the dialog's messages until the server has it. */
    data class PendingMessage(val content: String)

    /** One row of the chat: a kept message, or a pending one (message null) with its text. */
    data class ChatItem(val message: MessageData?, val content: String?)

    data class MessagesState(
        val messages: List<MessageData>,
        val reactions: Map<Long, String>,
        val pending: List<PendingMessage>,
        val profile: ProfileData?,
        val currentProfile: ProfileData?,
    )

    data class UiState(val profile: ChatProfile? = null, val isOffline: Boolean = false, val actions: List<ChatEffect> = emptyList(), val canCall: Boolean = false)

    data class ProfileState(
        val profile: ChatProfile? = null,
        val isBlocked: Boolean = false,
        val isFriend: Boolean = false,
        val isPartialIgnored: Boolean = false,
        val isOppositeIgnored: Boolean = false,
        val callPermissionStatus: CallPermissionStatus? = null,
        val isTyping: Boolean = false,
    )

    private val profileFlow = MutableStateFlow<ProfileData?>(null)
    private val currentProfileFlow = MutableStateFlow<ProfileData?>(null)
    private val callEventsFlow = MutableStateFlow<Long?>(null)
    private val messagesSource: Flow<List<MessageData>> = messageRepository.observeMessages(userId)
    /** The reaction each message holds, by message id. */
    private val reactionsSource = MutableStateFlow<Map<Long, String>?>(emptyMap())
    private val pendingSource = MutableStateFlow<List<PendingMessage>>(emptyList())
    private val events = MutableSharedFlow<ChatUpdate>()
    private var eventJob: Job? = null
    private val chats = MutableLiveData<List<ChatItem>>()
    val messages: LiveData<List<ChatItem>> get() = chats
    /** A message id the chat should scroll to, e.g. from a call notification. */
    private val callEventIds = MutableLiveData<Long>()
    val audioPlayer = VoicePlayer(ServiceLocator.getService(VoiceFileCache::class.java))
    private val playbackState = MutableStateFlow(PlaybackState.Idle)
    val playingMessageId = MutableStateFlow<Long?>(null)
    /** The playing voice message's position in ms. */
    val playbackPosition = MutableStateFlow(0)
    private val voiceRecorder = VoiceRecorder()
    /** The file the running recording goes to. */
    private var voiceFile: File? = null
    /** The running recording's time in ms, which the record button shows. */
    val currentTimeState = MutableStateFlow(0L)
    /** True while a message is being removed, the chat cleared or the user's gifts looked up. */
    val isSending = MutableStateFlow(false)

    /** The user's unread messages in all dialogs: the badge of the top bar's inbox button. */
    val newMessagesAllAmount: Flow<Int> = countersRepository.getCounterLive2(CounterType.MessagesCount).asFlow().filterNotNull()

    /**
     * The signed-in user as the top bar shows them: their profile, whether they may call, and the
     * more menu's entries.
     */
    val chatUiState: OwnerState
        get() = uiState.let { state ->
            OwnerState(state.profile?.let { ProfileVo(id = it.id, name = it.name, isVip = it.vip) }, state.canCall, state.actions)
        }

    /** The sticker panel's groups, their stickers and the stickers sent last. */
    data class StickersState(
        val groups: List<StickerGroup> = emptyList(),
        val stickers: List<StickerData> = emptyList(),
        val extraStickers: List<StickerData> = emptyList(),
    )
    val stickersState = MutableStateFlow(StickersState())
    val stickerGroups: Flow<List<StickerGroup>> get() = stickersRepository.stickerGroups.asFlow()
    val stickerList: Flow<List<StickerData>> get() = stickersRepository.stickers.asFlow()
    val extraStickerList: Flow<List<StickerData>> get() = stickersRepository.recentStickers.asFlow()
    val pendingEvents: MutableSharedFlow<ChatActionEvent> = MutableSharedFlow(replay = 1)
    private val proximitySensor = ProximitySensor(application)
    private val proximityModeFlow = proximitySensor.state
    // Compose state, so the chat's top bar follows the profiles as they load.
    private var uiState by mutableStateOf(UiState())
    private var profileState by mutableStateOf(ProfileState())
    private val actionEvents = MutableSharedFlow<ChatActionEvent>(extraBufferCapacity = 16)
    val actions: SharedFlow<ChatActionEvent> get() = actionEvents
    var isResumed = false
    var typingJob: Job? = null
    /** Messages of this dialog the user had not read when the chat loaded. */
    var unreadCount = 0
        private set
    private var isVisible = false

    /**
     * A photo picked for the next message while it uploads (chat/PostAttachmentCoroutine); one the
     * server refused keeps its first error. Entries are matched by id, as their fields change.
     */
    data class AttachmentInfo(
        var file: UFile?,
        var isUploading: Boolean = false,
        var errorText: String? = null,
        var isLoading: Boolean = false,
        val id: String = UUID.randomUUID().toString(),
    )

    /** The photos picked and not uploaded yet, in the order picked. */
    val attachments = MutableStateFlow<List<AttachmentInfo>?>(null)
    /** The photos the server has for the dialog's next message. */
    private var uploadedAttachments: List<MessageAttachmentData> = emptyList()
    /** What the input shows: the uploaded photos, then the picked ones. */
    val attachmentsState = MutableStateFlow<List<Attachment>>(emptyList())
    /** The photos the picker may still offer: the add-photo checks set it. */
    var availablePhotosCount = MAX_PHOTO_ATTACHMENTS
        private set
    /** AddPhotoPrepared once the add-photo checks let the user pick photos. */
    val effects = MutableSharedFlow<ChatEffect>(extraBufferCapacity = 16)

    fun updateAttachments() {
        attachmentsState.value = uploadedAttachments.map { Attachment.TextAttachment(it.thumb, null, false) } +
            attachments.value.orEmpty().map { Attachment.FileAttachment(it.file!!, it.isLoading, null, it.errorText) }
    }

    /**
     * The checks before photos are picked: the other user must be a friend; a VIP owner then gets
     * every free slot, a woman without VIP the free slots within the server's photo limit, anyone
     * else the VIP offer.
     */
    fun prepareAddPhoto() {
        profilesRepository.fetchFriendshipStatus(userId, object : ProfilesRepository.ProfileCallback {
            override fun onProfile(profileData: ProfileData) {
                if (!profileData.profileInfo.isFriend) return sendAction(ChatActionEvent.PhotoFriendship)
                viewModelScope.launch(launchContext) {
                    val owner = profilesRepository.loadProfile(authorizationRepository.userId).profileInfo
                    val free = MAX_PHOTO_ATTACHMENTS - uploadedAttachments.size - (attachments.value?.size ?: 0)
                    when {
                        owner.vip -> prepared(free)
                        owner.gender == Gender.Female -> {
                            val limit = taborClient.awaitCommand(this@ChatViewModel, PhotoLimitCommand())
                            if (limit.hasLimit) sendAction(ChatActionEvent.PhotoLimitReached(limit.maxPhotos)) else prepared(minOf(free, limit.availablePhotos))
                        }
                        else -> sendAction(ChatActionEvent.NoVipForTextPhoto)
                    }
                }
            }

            override fun onError(error: TaborError) = handleError(error)
        })
    }

    private fun prepared(count: Int) {
        availablePhotosCount = count
        effects.tryEmit(ChatEffect.AddPhotoPrepared)
    }

    /** Uploads the picked photos one after another; each shows loading until the server has it. */
    fun postAttachmentFiles(files: List<UFile>) {
        val picked = files.map { AttachmentInfo(it, isUploading = true, isLoading = true) }
        attachments.value = attachments.value.orEmpty() + picked
        updateAttachments()
        val fileSystem = ServiceLocator.getService(UFileSystemProvider::class.java).getFileSystem("android_fs")
        viewModelScope.launch {
            for (info in picked) {
                val data = try {
                    withContext(Dispatchers.IO) { fileSystem.requestFileData(info.file!!.path) }
                } catch (e: TaborErrorException) {
                    info.isUploading = false
                    info.isLoading = false
                    info.errorText = e.error?.firstErrorText.orEmpty()
                    updateAttachments()
                    continue
                }
                (PostAttachmentCoroutine(this@ChatViewModel, info, data, 0, data.size, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }

    /** Takes a photo off the next message: an uploaded one from the server too, a picked one once it is no longer uploading. */
    fun dismissAttachment(attachment: Attachment) {
        when (attachment) {
            is Attachment.TextAttachment -> viewModelScope.launch { DismissAttachmentCoroutine(this@ChatViewModel, attachment)() }
            is Attachment.FileAttachment -> {
                val items = attachments.value ?: return
                val item = items.firstOrNull { it.file == attachment.file && !it.isUploading } ?: return
                attachments.value = items.filter { it.id != item.id }
                updateAttachments()
            }
        }
    }

    fun userState(): ProfileState = profileState

    fun ownProfileState(): UiState = uiState

    fun sendAction(event: ChatActionEvent) {
        actionEvents.tryEmit(event)
    }

    fun handleError(error: TaborError?) {
        sendAction(ChatActionEvent.ErrorReceived(error))
    }

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun handleIntent(intent: ChatIntent) {
        when (intent) {
            ChatIntent.Pause -> typingJob?.cancel()
            ChatIntent.Refresh -> onAction(ChatAction.Refresh)
            is ChatIntent.Send -> viewModelScope.launch {
                // Blank text is not sent without a photo; the text shows as pending until the server has it.
                val text = intent.text.trim()
                if (text.isEmpty() && uploadedAttachments.isEmpty()) return@launch
                val pending = PendingMessage(text)
                pendingSource.update { it + pending }
                try {
                    postTextMessage(this@ChatViewModel, text, takeReplyId())
                } finally {
                    pendingSource.update { it - pending }
                }
            }
        }
    }

    /** Posts the new text of the user's own message; a blank text is not sent. */
    fun editMessage(item: ChatItem, text: String) {
        val message = item.message ?: return
        if (text.isBlank()) return
        viewModelScope.launch {
            try {
                messageRepository.editMessage(userId, message.messageId, text.trim())
            } catch (e: TaborErrorException) {
                handleError(e.error)
            }
        }
    }

    /** Sends the sticker as a message and puts it first among the stickers sent last. */
    fun sendSticker(sticker: StickerData) {
        viewModelScope.launch {
            try {
                messageRepository.sendSticker(userId, sticker, takeReplyId())
                stickersRepository.deleteSticker(sticker)
            } catch (e: TaborErrorException) {
                handleError(e.error)
            }
        }
    }

    /** Starts recording a voice message into a new file of the voice cache, for at most a minute. */
    fun startVoiceRecording() {
        if (voiceRecorder.isRecording) return
        audioPlayer.stop()
        val file = ServiceLocator.getService(VoiceFileCache::class.java).newCacheFile()
        voiceFile = file
        voiceRecorder.setOnProgress { millis ->
            currentTimeState.value = millis
            // Запись ограничена одной минутой
            if (millis >= 60000L) stopVoiceRecording(true)
        }
        try {
            voiceRecorder.start(file.absolutePath)
        } catch (e: FileNotFoundException) {
            handleError(TaborError.wrap(e))
        }
    }

    /**
     * Ends the recording. With send, a recording of 1200 ms or more goes to the other user with its
     * whole seconds (59,800 ms gives 59); a shorter or cancelled one is deleted.
     */
    fun stopVoiceRecording(send: Boolean) {
        if (!voiceRecorder.isRecording) return
        voiceRecorder.stop()
        val millis = voiceRecorder.elapsedMillis
        currentTimeState.value = 0L
        val file = voiceFile ?: return
        voiceFile = null
        if (!send || millis < 1200L) {
            file.delete()
            return
        }
        val replyId = takeReplyId()
        viewModelScope.launch { postVoiceMessageCoroutine(this@ChatViewModel, file, (millis / 1000).toInt(), replyId) }
    }

    /** Plays a voice message, or stops it while it plays. */
    fun playStopVoice(message: ChatMessage.VoiceMessage) {
        if (playingMessageId.value == message.common.idLocal && audioPlayer.playbackState.value != PlaybackState.Idle) {
            audioPlayer.stop()
            return
        }
        playingMessageId.value = message.common.idLocal
        playbackPosition.value = 0
        viewModelScope.launch { audioPlayer.play(message.url) }
    }

    /** True while the user's answer to a call-permission request goes to the server: the request's buttons wait. */
    val loadingState = MutableStateFlow(false)

    /** The call-permission request's Allow: the other user may call this one. */
    fun allowPermission() = ChatViewModelLaunchRef(this)()

    /** The call-permission request's Forbid. */
    fun forbidPermission() = ChatViewModelLaunchFunction(this)()

    fun removeFromIgnore() {
        profilesRepository.removeIgnore(userId)
    }

    fun clearChat() {
        viewModelScope.launch { ClearChatCoroutine(this@ChatViewModel)() }
    }

    fun setClearing(clearing: Boolean) {
        isSending.value = clearing
    }

    fun setSending(sending: Boolean) {
        isSending.value = sending
    }

    /**
     * The top bar's buttons: the inbox opens the dialogs list; the more menu's entries ask before
     * ignoring, unignoring or clearing, give a gift, call, or open the call permissions; a failed
     * photo of the input shows its error.
     */
    fun onChatBarAction(event: ChatEffect) {
        when (event) {
            ChatEffect.AddToIgnore -> sendAction(ChatActionEvent.ReportUser)
            ChatEffect.RemoveFromIgnore -> sendAction(ChatActionEvent.RemoveFromIgnore)
            ChatEffect.ClearChat -> sendAction(ChatActionEvent.ClearChat)
            ChatEffect.StartCall -> sendAction(ChatActionEvent.StartCall)
            ChatEffect.GiveGift -> viewModelScope.launch { onGiveGift() }
            ChatEffect.OpenDialog, ChatEffect.CallPermission -> effects.tryEmit(event)
            is ChatEffect.OpenAttachment -> event.attachment.error?.let { sendAction(ChatActionEvent.ShowError(it)) }
            else -> Unit
        }
    }

    /**
     * The more menu's entries for the other user: ignore or unignore, clear the chat, give a gift,
     * call when the user may, and the call permission given to them.
     */
    private fun chatActionsOf(opponent: ProfileData, canCall: Boolean): List<ChatEffect> = buildList {
        add(if (opponent.profileInfo.isIgnored) ChatEffect.RemoveFromIgnore else ChatEffect.AddToIgnore)
        add(ChatEffect.ClearChat)
        add(ChatEffect.GiveGift)
        if (canCall) add(ChatEffect.StartCall)
        add(ChatEffect.CallPermission)
    }

    suspend fun sendComplaint(reason: UserViolationReason, comment: String?) {
        profilesRepository.complainAboutUser(userId, reason, comment ?: "")
    }

    private fun findItem(id: Long): ChatItem? = chats.value?.firstOrNull { it.message?.messageId == id }

    private fun openItem(item: ChatItem) {
        sendAction(ChatActionEvent.ScrollToMessage(item.message?.messageId ?: 0L))
    }

    /** Loads the dialog's new messages and both profiles. */
    private suspend fun refresh() {
        try {
            messageRepository.loadNewMessages(userId)
            unreadCount = messagesSource.first().count { it.fromId == userId && it.messageState == MessageState.Unread }
            val opponent = profilesRepository.loadProfile(userId)
            events.emit(ChatUpdate.ProfileLoaded(opponent))
            val canCall = callRepository.getCallAvailability(null).canStart
            events.emit(ChatUpdate.Loaded(profilesRepository.loadProfile(authorizationRepository.userId), false, chatActionsOf(opponent, canCall), canCall))
            // The permission the user gave the other one to call them, which the menu's entry reads.
            events.emit(ChatUpdate.CallPermissionChanged(callRepository.getIncomingPermissionStatus(userId)))
        } catch (e: Exception) {
            handleError(if (e is TaborErrorException) e.error else TaborError.wrap(e))
        }
    }

    private suspend fun startCall() {
        sendAction(ChatActionEvent.StartCall)
    }

    private suspend fun showCallForbidden() {
        sendAction(ChatActionEvent.ShowError(getApplication<Application>().getString(R.string.call_permission_forbidden)))
    }

    private val profilesFlow = combine(profileFlow, currentProfileFlow, callEventsFlow, ::Triple)

    /**
     * Emits nothing until all five sources have emitted at least once.
     */
    private val messagesFlow = combine(
            messagesSource,
            reactionsSource,
            pendingSource,
            profileFlow,
            currentProfileFlow,
    ) { messages, reactions, pending, profile, currentProfile ->
        MessagesState(messages, reactions!!, pending, profile, currentProfile)
    }

    private val eventBusListener = object : EventBus.Listener {
        override fun onEvent(event: Event) {
            if (event !is TypingEvent || event.fromId() != userId) return
            if (!event.state()) {
                viewModelScope.launch {
                    events.emit(ChatUpdate.TypingStopped)
                    // Cancels any running five-second timer, so an older timer cannot emit a
                    // second stop later.
                    eventJob?.cancel()
                }
            } else {
                viewModelScope.launch {
                    events.emit(ChatUpdate.TypingStarted)
                    // Cancels the previous timer so that every new typing event restarts the
                    // five-second window.
                    eventJob?.cancel()
                    // Hide the typing indicator if no new event arrives within five seconds
                    eventJob = launch {
                        delay(5000L)
                        events.emit(ChatUpdate.TypingStopped)
                    }
                }
            }
        }
    }

    init {
        viewModelScope.launch {
            pendingSource.collectLatest { pending ->
                val kept = (chats.value ?: ArrayList()).filter { it.message != null }
                // Pending items go first with a null message. Items without a message are dropped
                // from the current list, so each emission replaces the earlier pending rows
                // instead of adding to them: 2 pending and 3 sent give 5 rows, the pending ones on
                // top.
                chats.postValue(pending.map { ChatItem(null, it.content) } + kept)
            }
        }

        audioPlayer.setOnProgress { millis -> playbackPosition.value = millis.toInt() }
        viewModelScope.launch {
            // A voice file that can't be had ends its playback with a notice.
            for (unit in audioPlayer.finishedChannel) {
                playingMessageId.value = null
                sendAction(ChatActionEvent.VoiceLoadFailed)
            }
        }

        viewModelScope.launch {
            audioPlayer.playbackState.collect { state ->
                playbackState.value = state
            }
        }

        callEventIds.observeForever { id ->
            viewModelScope.launch {
                val item = findItem(id)
                if (item != null) {
                    openItem(item)
                }
            }
        }

        viewModelScope.launch {
            callRepository.permissionUpdates.collectLatest { event ->
                val profile = uiState.profile
                // Events for other profiles, or events that arrive before a profile has loaded,
                // are ignored.
                if (profile != null && event.profileId == profile.id) {
                    events.emit(ChatUpdate.CallPermissionChanged(event.newState))
                }
            }
        }

        viewModelScope.launch {
            // The proximity sensor is on only while audio is playing.
            playbackState.collectLatest { state ->
                proximitySensor.setProximityActive(state == PlaybackState.Playing)
            }
        }

        viewModelScope.launch {
            // onCompletion switches the sensor off when this flow ends or the scope is cancelled,
            // so it does not stay on after the ViewModel is cleared.
            proximityModeFlow
                .onCompletion { proximitySensor.setProximityActive(false) }
                .collectLatest { mode ->
                    // 0 routes playback to the earpiece, 3 to the speaker
                    when (mode) {
                        ProximityMode.Near -> audioPlayer.resetStreamType()
                        ProximityMode.Far -> audioPlayer.setStreamType()
                        // A null mode leaves the current stream type unchanged.
                        null -> Unit
                    }
                }
        }
    }

    private fun onAction(action: ChatAction) {
        if (action == ChatAction.Refresh) {
            viewModelScope.launch(Dispatchers.IO) { refresh() }
        } else if (action == ChatAction.CallClick) {
            // Any other status does nothing.
            when (profileState.callPermissionStatus) {
                CallPermissionStatus.Allow -> {
                    viewModelScope.launch(Dispatchers.IO) { startCall() }
                }

                CallPermissionStatus.Forbid -> {
                    viewModelScope.launch(Dispatchers.IO) { showCallForbidden() }
                }

                else -> Unit
            }
        }
    }

    private fun onUpdate(chatUpdate: ChatUpdate) {
        when (chatUpdate) {
            is ChatUpdate.Loaded -> {
                val profile = mapProfile(chatUpdate.profileData, true)
                uiState = uiState.copy(
                        profile = profile,
                        isOffline = chatUpdate.isOffline,
                        actions = chatUpdate.actions,
                        canCall = chatUpdate.canCall,
                )
            }

            is ChatUpdate.ProfileLoaded -> {
                val profileInfo = chatUpdate.profileData.profileInfo
                profileState = profileState.copy(
                        profile = mapProfile(chatUpdate.profileData, false),
                        isBlocked = profileInfo.isBlocked,
                        isFriend = profileInfo.isFriend,
                        isPartialIgnored = profileInfo.isPartialIgnored,
                        isOppositeIgnored = profileInfo.isOppositeIgnored,
                )
            }

            is ChatUpdate.CallPermissionChanged -> {
                profileState = profileState.copy(callPermissionStatus = chatUpdate.status)
            }

            is ChatUpdate.TypingStarted, is ChatUpdate.TypingStopped -> {
                // Both typing events share this branch, and the flag is taken from the event type.
                val isTyping = chatUpdate is ChatUpdate.TypingStarted
                profileState = profileState.copy(isTyping = isTyping)
            }
        }
    }

    init {
        // The chat's rows: pending messages first, then the dialog's messages, newest first.
        viewModelScope.launch {
            messagesFlow.collect { state ->
                chats.postValue(state.pending.map { ChatItem(null, it.content) } + state.messages.map { ChatItem(it, it.message) })
            }
        }
        viewModelScope.launch { events.collect { onUpdate(it) } }
        viewModelScope.launch {
            // An ignore or its removal marks the stored profile: both profiles load again, so the
            // more menu offers the other entry.
            profilesRepository.profileFlow(userId).map { it.profileInfo.isIgnored }.distinctUntilChanged().drop(1).collect {
                onAction(ChatAction.Refresh)
            }
        }
        viewModelScope.launch { fetchStickers(this) }
        viewModelScope.launch {
            messageRepository.observeAttachments(userId).collect {
                uploadedAttachments = it
                updateAttachments()
            }
        }
        eventBus.register(eventBusListener)
    }

    /** The message list's state: older messages loading or all loaded, an error to show, the scroll kept. */
    val listState = MutableStateFlow(InfiniteListState())
    /** True while a page of older messages loads (chat/AppendMessagesCoroutine). */
    var isAppendingMessages = false
    /** The dialog's kept messages, newest first. */
    internal val loadedMessages: Flow<List<MessageData>> get() = messagesSource
    /** The id of a message the list scrolls to: a quote's original (chat/ScrollToMessageCoroutine). */
    val scrollTo = MutableSharedFlow<Long>()
    /** The reply the input shows over it: the next message answers that message. */
    val inputMode = MutableStateFlow<ComposeAction>(ComposeAction.None)
    /** The ids of the messages the list shows, and the job that marks them read. */
    var messageIds: Set<Long> = emptySet()
    var visibleMessagesJob: Job? = null

    /** Loads the page of messages before the oldest loaded, unless one is loading. */
    fun appendMessages() {
        if (!isAppendingMessages) {
            viewModelScope.launch(Dispatchers.IO) { AppendMessagesCoroutine(this@ChatViewModel)() }
        }
    }

    /** Loads the dialog's new messages again; pulled (force), the list shows it refreshing. */
    fun refreshMessages(force: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            listState.update { it.copy(isRefreshing = force) }
            refresh()
            listState.update { it.copy(isRefreshing = false) }
        }
    }

    /** The list has shown the error of a page's load. */
    fun clearError() {
        listState.update { it.copy(error = null) }
    }

    /** Keeps the list's first item and its offset, where the list opens again. */
    fun saveListScroll(scrollPositions: Pair<Int, Int>) {
        listState.update { it.copy(scrollPositions = scrollPositions) }
    }

    fun scrollToMessage(messageId: Long) {
        viewModelScope.launch { ScrollToMessageCoroutine(this@ChatViewModel, messageId)() }
    }

    /** The input's reply closed: the next message answers none. */
    fun onInputEvent(event: InputPanelEvent) {
        when (event) {
            InputPanelEvent.CloseReply, InputPanelEvent.CloseEdit -> inputMode.value = ComposeAction.None
            else -> Unit
        }
    }

    /** Quotes a kept message over the input, with its sender's name: the next message answers it. */
    fun answerMessage(item: ChatItem) {
        val message = item.message ?: return
        val contact = (if (message.fromId == userId) profileState.profile else uiState.profile)?.name.orEmpty()
        inputMode.value = when {
            message.isSticker -> ComposeAction.ReplySticker(
                message.messageId, contact, StickerData(message.stickerId.toLong(), message.stickerGroupId.toLong()).url,
            )
            message.isVoice -> ComposeAction.ReplyVoice(message.messageId, contact)
            message.isFeed -> ComposeAction.ReplyFeed(message.messageId, contact)
            else -> ComposeAction.Reply(message.messageId, contact, message.messageWithoutTags, null)
        }
    }

    /** The id of the message the input answers, which the reply then leaves. */
    private fun takeReplyId(): Long? {
        val id = when (val mode = inputMode.value) {
            is ComposeAction.Reply -> mode.replayMessageId
            is ComposeAction.ReplySticker -> mode.replayMessageId
            is ComposeAction.ReplyVoice -> mode.replayMessageId
            is ComposeAction.ReplyFeed -> mode.replayMessageId
            else -> null
        }
        if (id != null) inputMode.value = ComposeAction.None
        return id
    }

    /** The list shows other messages: 700 ms later those still shown are marked read (chat/VisibleMessagesContinuation). */
    fun onVisibleMessagesChanged(ids: List<Long>) {
        val seen = ids.filter { it > 0L }.toSet()
        // An unchanged set starts nothing and leaves the running job alone.
        if (seen != messageIds) {
            messageIds = seen
            visibleMessagesJob?.cancel()
            if (seen.isNotEmpty()) {
                visibleMessagesJob = viewModelScope.launch(Dispatchers.IO) { loadVisibleMessages(seen.toList()) }
            }
        }
    }

    /**
     * Reads each seen message of the other user that is unread from the server by its id: given to
     * its addressee, it counts as read there, and it is kept with its new state.
     */
    suspend fun markMessagesAsRead(ids: List<Long>) {
        val unread = messagesSource.first().filter { it.messageId in ids && it.fromId == userId && it.messageState == MessageState.Unread }
        try {
            for (message in unread) messageRepository.syncMessageById(userId, message.messageId)
        } catch (e: TaborErrorException) {
            handleError(e.error)
        }
    }

    companion object {
        /** The photos a message carries at most. */
        const val MAX_PHOTO_ATTACHMENTS = 4
    }

    override fun onCleared() {
        eventBus.unregister(eventBusListener)
        audioPlayer.stop()
        voiceRecorder.stop()
        proximitySensor.release()
        super.onCleared()
    }
}
