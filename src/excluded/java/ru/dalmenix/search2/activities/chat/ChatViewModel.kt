/*
 * Backs a one-to-one chat screen with the profile whose id is passed in. It exposes the messages,
 * profile, attachment and call-permission state as LiveData, and one-shot LiveEvents that tell the
 * screen to show errors and prompts. Connectivity listeners and a forever observer on the
 * repository's attachment list are registered in init and removed in onCleared. Photo uploads run
 * as a queue of one item at a time: postAttachmentFiles appends entries,
 * postFileAttachmentIfExists reads one file's bytes, a background task resizes them,
 * postAttachmentData uploads them, and every outcome restarts the queue. Many actions read the
 * other profile's id from profileLive with !!, so that LiveData must already hold a value.
 */
package ru.dalmenix.search2.activities.chat

import android.content.Context
import android.os.AsyncTask
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.TimeTrackerFactory
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dao.UserComplaintReason
import ru.dalmenix.search2.dao.data.MessageAttachmentData
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.exceptions.ChatVoiceLimitException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CallsRepository
import ru.dalmenix.search2.repositories.ChatRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.utils.BitmapController
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystem
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * Context is kept only to read string resources; profileId seeds the repository LiveData fields at
 * construction, while later calls take the id back from profileLive.
 */
@StabilityInferred(parameters = 0)
class ChatViewModel(
    private val context: Context,
    profileId: Long
) : ViewModel() {
    private val timeTrackerFactory: TimeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)
    private val counterRepository: CountersRepository by ServiceDelegate(CountersRepository::class.java)
    private val fileSystemProvider: UFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)
    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val chatRepository: ChatRepository by ServiceDelegate(ChatRepository::class.java)
    private val connectivityService: ConnectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val storeRepository: StoreRepository by ServiceDelegate(StoreRepository::class.java)
    private val callsRepository: CallsRepository by ServiceDelegate(CallsRepository::class.java)

    /**
     * Created on first use, which is the first typing() call, and tagged with this class's simple
     * name.
     */
    private val typingTimer: TimeTrackerFactory.TimeTracker by lazy {
        timeTrackerFactory.create(ChatViewModel::class.java.simpleName)
    }

    /**
     * Throws if profileLive has no value yet; fetchNew calls this before fetching messages.
     */
    private fun fetchProfile() {
        profilesRepository.fetchBaseProfileInfo(profileLive.value!!.id)
    }

    val fileSystemProtocol = "android_fs"
    /**
     * Resolved once at construction from the protocol string above; postFileAttachmentIfExists
     * reads local file bytes through it.
     */
    val fileSystem: UFileSystem = fileSystemProvider.getFileSystem(fileSystemProtocol)
    val ownerProfileLive = profilesRepository.getProfileLive(authorizationRepository.curId)
    private val repoAttachmentsLive = chatRepository.getAttachmentsLive(profileId)
    val profileLive = profilesRepository.getProfileLive(profileId)
    /**
     * An identity map, so lists pass through unchanged; a Transformations.map LiveData only
     * receives source updates while it has an active observer, so the .value reads below depend on
     * the screen observing it.
     */
    val messagesLive = Transformations.map(
        chatRepository.getMessagesLive(profileId)
    ) { messages -> messages }
    /**
     * Mixed list: entries with a url mirror attachments already on the server, entries with a file
     * are local photos queued for upload.
     */
    val attachmentsLive = MutableLiveData<List<AttachmentInfo>>()
    val fetchingLive = MutableLiveData<Boolean>()
    val errorEvent = LiveEvent<TaborError>()
    val notFriendErrorEvent = LiveEvent<Void>()
    val needVipForMoreMessagesErrorEvent = LiveEvent<Void>()
    val friendshipSuccessEvent = LiveEvent<Void>()
    val limitErrorEvent = LiveEvent<Int>()
    val emptyEvent = LiveEvent<Boolean>()
    val addPhotoPreparedEvent = LiveEvent<Void>()
    /**
     * Set to 0 before each text or sticker post.
     */
    val newMessageIdLive = MutableLiveData<Long>()

    val availablePhotosCountLive = MutableLiveData<Int>()
    val maxPhotosLimitEvent = LiveEvent<Int>()
    val addPhotoNoFriendErrorEvent = LiveEvent<Void>()
    val addPhotoNoVipErrorEvent = LiveEvent<Void>()
    val openGiftSelectEvent = LiveEvent<Void>()
    val openGiftStoreEvent = LiveEvent<Void>()

    /**
     * Event on change status this profile y me
     */
    val meCallPermissionStatus = LiveEvent<CallPermissionStatus>()

    /**
     * Keeps fetchNext to one request in flight; cleared in that request's finally block.
     */
    private var isFetchingNext = false
    /**
     * Rebuilds the list with server attachments first, then keeps only the local file entries from
     * the previous list. For example, old [A(url), F1(file)] and repository list [B, C] give [B,
     * C, F1]. Server entries are recreated, so they get a new uuid on each rebuild.
     */
    private val attachmentsObserver = Observer<List<MessageAttachmentData>> { list ->
        val oldList = attachmentsLive.value ?: listOf()
        val fileList = oldList.filter { it.file != null }
        val newList = list.map { AttachmentInfo(null, it.thumb) }
        attachmentsLive.value = newList + fileList
    }
    /**
     * Fetches new messages when connectivity comes back.
     */
    private val connectivityListener = ConnectivityService.OnStateChangeListener { isConnected ->
        if (isConnected) {
            fetchNew()
        }
    }
    /**
     * Fetches new messages when the error-state listener reports no connection.
     */
    private val connectivityErrorListener = ConnectivityService.OnStateChangeListener { isConnected ->
        if (!isConnected) {
            fetchNew()
        }
    }

    /**
     * observeForever and the registered listeners are not tied to any lifecycle, so onCleared must
     * undo each of them or they keep calling into a cleared model.
     */
    init {
        repoAttachmentsLive.observeForever(attachmentsObserver)
        connectivityService.registerListener(connectivityListener)
        connectivityService.registerErrorStateListener(connectivityErrorListener)
        // Refresh the call permission whenever permissions change
        viewModelScope.launch {
            // collectLatest cancels a permission query still running when a newer update arrives.
            // A null profileLive value throws inside the try and is only printed.
            callsRepository.permissionsUpdatedFlow.collectLatest {
                try {
                    meCallPermissionStatus.value = callsRepository.getPermissionMe(profileLive.value!!.id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The first query uses the constructor's profileId directly, so it does not depend on
        // profileLive being loaded yet.
        viewModelScope.launch {
            try {
                //Залогиненный
                meCallPermissionStatus.value = callsRepository.getPermissionMe(profileId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows progress for the call and wraps any failure into errorEvent. meCallPermissionStatus is
     * not set here; it changes only through the permissionsUpdatedFlow collector in init.
     */
    fun allowPermission(profileId: Long) {
        viewModelScope.launch {
            try {
                fetchingLive.value = true
                callsRepository.allowPermission(profileId)
            } catch (e: Exception) {
                e.printStackTrace()
                errorEvent.call(TaborError.wrap(e))
            } finally {
                fetchingLive.value = false
            }
        }
    }

    fun forbidPermission(profileId: Long) {
        viewModelScope.launch {
            try {
                fetchingLive.value = true
                callsRepository.forbidPermission(profileId)
            } catch (e: Exception) {
                e.printStackTrace()
                errorEvent.call(TaborError.wrap(e))
            } finally {
                fetchingLive.value = false
            }
        }
    }

    /**
     * Used by the launches that have no try/catch (ignore and complaint); uncaught failures there
     * become errorEvent. Coroutines' CancellationException is not passed to such a handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        errorEvent.call(TaborError.wrap(throwable))
    }

    /**
     * viewModelScope is cancelled by the ViewModel base class; only the forever observer and the
     * listeners need manual removal here.
     */
    override fun onCleared() {
        super.onCleared()
        repoAttachmentsLive.removeObserver(attachmentsObserver)
        connectivityService.unregisterListener(connectivityListener)
        connectivityService.unregisterErrorStateListener(connectivityErrorListener)
    }

    /**
     * Uploads under the file's name. On success the entry is removed by uuid. On error the entry
     * stays with its error text and noRemove cleared, so the user can dismiss it and the queue
     * skips it. Both paths restart the queue.
     */
    private fun postAttachmentData(attachment: AttachmentInfo, data: ByteArray) {
        chatRepository.postAttachmentData(
            profileLive.value!!.id,
            attachment.file!!.name,
            data,
            object : ChatRepository.PostCallback {
                override fun onStartPost() {}
                override fun onStopPost() {
                    val oldLive = attachmentsLive.value ?: return
                    val newLive = oldLive.filter { it.uuid != attachment.uuid }
                    attachmentsLive.value = newLive
                    postFileAttachmentIfExists()
                }

                override fun onError(error: TaborError) {
                    val oldLive = attachmentsLive.value ?: return
                    attachment.noRemove = false
                    attachment.error = error.firstErrorText
                    attachment.isUploading = false
                    // Reassigns the same list object: the entry was changed in place, and the
                    // assignment makes observers redraw it.
                    attachmentsLive.value = oldLive
                    postFileAttachmentIfExists()
                }

            })
    }

    /**
     * New entries start with isUploading set and go after the existing ones. If an upload is
     * already in flight, the call below returns at once, and these files are picked up when that
     * upload finishes.
     */
    fun postAttachmentFiles(files: List<UFile>) {
        val oldList = attachmentsLive.value ?: listOf()
        val newList = files.map { AttachmentInfo(it, null, true) }
        attachmentsLive.value = oldList + newList
        postFileAttachmentIfExists()
    }

    /**
     * Runs only while no entry has noRemove set, so one upload at a time. It takes the first file
     * entry without an error: for [U(url), F1(error), F2] it picks F2. noRemove then marks that
     * entry as in flight until a callback clears it or removes the entry.
     */
    private fun postFileAttachmentIfExists() {
        val items = attachmentsLive.value ?: return
        if (items.any { it.noRemove }) return
        val item = items.firstOrNull { it.file != null && it.error == null } ?: return
        item.noRemove = true
        fileSystem.requestData(item.file!!.path, object : UCallback<ByteArray> {
            override fun onSuccess(result: ByteArray) {
                prepareAttachmentDataAndPost(item, result)
            }

            override fun onFailure(error: String) {
                // The entry gets the error text, so the next call moves on to another entry.
                item.noRemove = false
                val oldLive = attachmentsLive.value ?: return
                item.error = error
                item.isUploading = false
                // Same in-place update as in postAttachmentData: the list is reassigned so
                // observers see the changed fields.
                attachmentsLive.value = oldLive
                postFileAttachmentIfExists()
            }

        })
    }

    /**
     * Ignores an out-of-range index and the entry being uploaded. Server entries are deleted
     * through the repository but are not filtered here; they leave the list when
     * attachmentsObserver receives the repository's new list. Local file entries and errored
     * entries are dropped at once by uuid.
     */
    fun dismissAttachment(index: Int) {
        val items = attachmentsLive.value ?: return
        val item = items.getOrNull(index) ?: return
        if (item.noRemove) return
        if (item.url != null) {
            chatRepository.deleteAttachment(profileLive.value!!.id, item.url!!)
        }
        if (item.file != null || item.error != null) {
            attachmentsLive.value = items.filter { it.uuid != item.uuid }
        }
    }

    fun setReadMessages() {
        chatRepository.setReadMessages(profileLive.value!!.id)
    }

    /**
     * The empty state is turned off before sending so the screen hides it right away; the finally
     * block then reports whether messagesLive is actually empty. Server error 1010 becomes the VIP
     * prompt; anything else goes to errorEvent.
     */
    fun postTextMessage(text: String) {
        // Сбрасываем последнее отправленное сообщение
        newMessageIdLive.value = 0
        // If we were empty, we need to not be
        if (emptyEvent.value == true) {
            emptyEvent.value = false
        }
        viewModelScope.launch {
            try {
                chatRepository.postTextMessageWithAttachments(profileLive.value!!.id, text)
            } catch (throwable: Throwable) {
                val errorException = throwable as? TaborErrorException
                if (errorException?.error?.hasError(1010).isTrue()) {
                    needVipForMoreMessagesErrorEvent.call()
                } else {
                    errorEvent.call(TaborError.wrap(throwable))
                }
            } finally {
                emptyEvent.call(messagesLive.value?.isEmpty())
            }
        }
    }

    fun postStickerMessage(sticker: StickerData) {
        // Сбрасываем последнее отправленное сообщение
        newMessageIdLive.value = 0
        // If we were empty, we need to not be
        if (emptyEvent.value == true) {
            emptyEvent.value = false
        }
        viewModelScope.launch {
            try {
                // Sent as plain text: groupId 3 and id 17 give ":3_17:".
                val stickerPattern = ":${sticker.groupId}_${sticker.id}:"
                chatRepository.postTextMessage(profileLive.value!!.id, stickerPattern)
            } catch (throwable: Throwable) {
                val errorException = throwable as? TaborErrorException
                // Error 1010 is shown as the VIP-needed prompt; any other failure is a generic error.
                if (errorException?.error?.hasError(1010).isTrue()) {
                    needVipForMoreMessagesErrorEvent.call()
                } else {
                    errorEvent.call(TaborError.wrap(throwable))
                }
            } finally {
                emptyEvent.call(messagesLive.value?.isEmpty())
            }
        }
    }

    /**
     * Only failures reach the screen; start and stop of the edit post are not shown.
     */
    fun postEditTextMessage(messageId: Long, text: String) {
        chatRepository.postEditTextMessage(profileLive.value!!.id, messageId, text, object :
            ChatRepository.PostCallback {
            override fun onStartPost() {}
            override fun onStopPost() {}
            override fun onError(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    /**
     * Unlike text and stickers, this does not reset newMessageIdLive or the empty state first.
     * Failures are checked in order: error 1010 gives the VIP prompt, ChatVoiceLimitException
     * passes its limit, error 1012 gives the not-friend prompt, and anything else is a generic
     * error.
     */
    fun postVoiceMessage(voiceFile: File, duration: Int) {
        viewModelScope.launch {
            try {
                chatRepository.postVoiceMessage(profileLive.value!!.id, voiceFile, duration)
            } catch (throwable: Throwable) {
                val errorException = throwable as? TaborErrorException
                if (errorException?.error?.hasError(1010).isTrue()) {
                    needVipForMoreMessagesErrorEvent.call()
                } else if (throwable is ChatVoiceLimitException) {
                    limitErrorEvent.call(throwable.maxVoiceLimit)
                } else if (errorException?.error?.hasError(1012).isTrue()) {
                    notFriendErrorEvent.call()
                } else {
                    errorEvent.call(TaborError.wrap(throwable))
                }
            } finally {
                emptyEvent.call(messagesLive.value?.isEmpty())
            }
        }
    }

    /**
     * The profile whose id matches the moderator id string resource skips every check: free slots
     * are MAX_PHOTO_ATTACHMENTS minus the current entries, so 1 entry leaves 3. For others,
     * friendship is fetched first. After that, a friend plus a VIP owner gets the free slots, a
     * friend plus a female non-VIP owner goes to the server limit check, other non-VIP owners get
     * the no-VIP prompt, and a non-friend gets the no-friend prompt.
     */
    fun prepareAddPhoto() {
        val isAdminProfile =
            profileLive.value!!.id == context.getString(R.string.faq_moderator_id).toLong()
        if (isAdminProfile) {
            val oldList = attachmentsLive.value
            availablePhotosCountLive.value = MAX_PHOTO_ATTACHMENTS - (oldList?.size ?: 0)
            addPhotoPreparedEvent.call()
        } else {
            profilesRepository.fetchFriendshipStatus(
                profileLive.value!!.id,
                object : ProfilesRepository.FetchProfileCallback {
                    override fun failure(error: TaborError) {
                        errorEvent.call(error)
                    }

                    override fun success(profileData: ProfileData) {
                        val isFemale = ownerProfileLive.value!!.profileInfo.gender == Gender.Female
                        val isVip = ownerProfileLive.value!!.profileInfo.vip

                        // Friendship is read from profileLive, not from the profileData passed to
                        // this callback.
                        if (profileLive.value!!.profileInfo.isFriend) {
                            if (isVip) {
                                val oldList = attachmentsLive.value
                                availablePhotosCountLive.value =
                                    MAX_PHOTO_ATTACHMENTS - (oldList?.size ?: 0)
                                addPhotoPreparedEvent.call()
                            } else {
                                if (isFemale) {
                                    prepareAddPhotoLimit()
                                } else {
                                    addPhotoNoVipErrorEvent.call()
                                }
                            }
                        } else {
                            addPhotoNoFriendErrorEvent.call()
                        }
                    }
                }
            )
        }
    }

    /**
     * With no server limit, the offer is the smaller of the free slots and the server's count: 1
     * entry and 2 allowed give min(3, 2) = 2. When the server reports a limit, only its maximum is
     * passed to the screen.
     */
    private fun prepareAddPhotoLimit() {
        chatRepository.checkOwnerPhotoLimit(object : ChatRepository.PhotoLimitCallback {
            override fun onHasLimit(maxPhotosCount: Int) {
                maxPhotosLimitEvent.call(maxPhotosCount)
            }

            override fun onNoLimit(availablePhotosCount: Int) {
                val oldList = attachmentsLive.value
                availablePhotosCountLive.value = min(
                    MAX_PHOTO_ATTACHMENTS - (oldList?.size ?: 0),
                    availablePhotosCount
                )
                addPhotoPreparedEvent.call()
            }

            override fun onError(error: TaborError) {
                errorEvent.call(error)
            }
        })
    }

    /**
     * Resizing runs on a background thread; the AsyncTask callbacks run on the main thread, where
     * LiveData values may be set directly. A size rejection stores a localized error with the size
     * on the entry and moves the queue on.
     */
    private fun prepareAttachmentDataAndPost(attachment: AttachmentInfo, data: ByteArray) {
        object : PrepareDataToUploadTask() {
            override fun onDataPrepared(result: ByteArray) {
                postAttachmentData(attachment, result)
            }

            override fun onInvalidSizeError(size: Int) {
                val oldLive = attachmentsLive.value ?: return
                attachment.noRemove = false
                attachment.error = context.getString(R.string.invalid_image_size, size)
                attachment.isUploading = false
                attachmentsLive.value = oldLive
                postFileAttachmentIfExists()
            }
        }.execute(data)
    }

    /**
     * Only the first parameter is processed. doInBackground turns an InvalidSizeError into a
     * stored field and a null result, and onPostExecute picks the callback by that field; other
     * exceptions are not caught here.
     */
    private abstract class PrepareDataToUploadTask :
        AsyncTask<ByteArray, Void, ByteArray>() {
        private var invalidSizeError: BitmapController.InvalidSizeError? = null

        protected override fun doInBackground(vararg params: ByteArray): ByteArray? {
            return try {
                BitmapController.createBytesForUploadingChatImage(params[0])
            } catch (e: BitmapController.InvalidSizeError) {
                invalidSizeError = e
                null
            }
        }

        override fun onPostExecute(result: ByteArray?) {
            super.onPostExecute(result)
            if (invalidSizeError != null) {
                onInvalidSizeError(invalidSizeError!!.size)
            } else {
                onDataPrepared(result!!)
            }
        }

        abstract fun onDataPrepared(result: ByteArray)
        abstract fun onInvalidSizeError(size: Int)
    }

    /**
     * Cursor passed to fetchNextMessages; 0 until the first page of older messages returns.
     */
    private var fetchNextMessageId: Long = 0
    /**
     * The local copy only decides whether this scroll position should trigger a fetch; the request
     * still sends the field. When the last loaded message equals the cursor, the threshold moves
     * to the message 10 from the end: with 25 messages that is index 15. A fetch starts only when
     * the message at position has an id no greater than the threshold.
     */
    fun fetchNext(position: Int) {
        if (isFetchingNext) return
        val messages = messagesLive.value!!
        if (messages.isEmpty()) return

        val lastMessageId = messages.last().messageId
        var fetchNextMessageId = fetchNextMessageId

        if (lastMessageId == fetchNextMessageId) {
            val offset = 10
            fetchNextMessageId = messages[max(0, messages.size - offset)].messageId
        }

        val message = messages.getOrNull(position) ?: return
        if (message.messageId > fetchNextMessageId) return

        isFetchingNext = true
        viewModelScope.launch {
            try {
                val newMessages = chatRepository.fetchNextMessages(
                    profileLive.value!!.id,
                    this@ChatViewModel.fetchNextMessageId
                )
                // The cursor moves to the last returned id unless it is already set and that id is
                // not smaller: cursor 500 with 420 returned becomes 420, with 510 returned it
                // stays 500, and cursor 0 always takes the returned id.
                newMessages.lastOrNull()?.let {
                    this@ChatViewModel.fetchNextMessageId =
                        if (this@ChatViewModel.fetchNextMessageId != 0L &&
                            it.messageId >= this@ChatViewModel.fetchNextMessageId
                        ) {
                            this@ChatViewModel.fetchNextMessageId
                        } else {
                            it.messageId
                        }
                }
                emptyEvent.call(messagesLive.value?.isEmpty())
            } catch (e: java.lang.Exception) {
                errorEvent.call(TaborError.wrap(e))
            } finally {
                isFetchingNext = false
            }
        }
    }

    /**
     * The mutual flag is passed through to the repository. When the removal finishes, the progress
     * flag is cleared and the empty state is reported again.
     */
    fun removeMessage(message: MessageData, mutual: Boolean) {
        chatRepository.removeMessage(
            profileLive.value!!.id,
            message,
            mutual,
            object : ChatRepository.FetchCallback {
                override fun onStartFetch() {
                    fetchingLive.value = true
                }

                override fun onStopFetch() {
                    fetchingLive.value = false
                    emptyEvent.call(messagesLive.value?.isEmpty())
                }

                override fun onError(error: TaborError) {
                    fetchingLive.value = false
                    errorEvent.call(error)
                }
            })
    }

    /**
     * The profile is refreshed first, then two chained steps run: fetch the unread count, then
     * fetch new messages using that count. The IntRef lets the count callback pass the number to
     * the fetch runnable. If the count request fails, no messages are fetched.
     */
    fun fetchNew() {
        fetchProfile()
        val count = Ref.IntRef()
        val fetchMessages = Runnable {
            viewModelScope.launch {
                try {
                    chatRepository.fetchNewMessages(profileLive.value!!.id, count.element)
                } catch (e: Exception) {
                    errorEvent.call(TaborError.wrap(e))
                }
            }
        }

        val checkRunnable = Runnable {
            chatRepository.fetchUnReadCount(
                profileLive.value!!.id,
                object : ChatRepository.FetchUnReadCountCallback {
                    override fun onSuccess(unReadCount: Int) {
                        count.element = unReadCount
                        fetchMessages.run()
                    }

                    override fun onError(error: TaborError) {
                        errorEvent.call(error)
                    }
                }
            )
        }

        checkRunnable.run()
    }

    /**
     * Returns early while the tracker reports that 5_000 ms have not elapsed for the "typingTimer"
     * key; otherwise tracking restarts and one typing event is posted.
     */
    fun typing() {
        if (typingTimer.isNotElapsed("typingTimer", 5_000)) return
        typingTimer.startTracking("typingTimer")
        chatRepository.postTypingEvent(profileLive.value!!.id)
    }

    fun fetchMessageById(messageId: Long) {
        chatRepository.fetchMessageById(profileLive.value!!.id, messageId)
    }

    /**
     * Same progress and empty-state handling as removeMessage.
     */
    fun clearChat() {
        chatRepository.clearChat(profileLive.value!!.id, object : ChatRepository.FetchCallback {
            override fun onStartFetch() {
                fetchingLive.value = true
            }

            override fun onStopFetch() {
                fetchingLive.value = false
                emptyEvent.call(messagesLive.value?.isEmpty())
            }

            override fun onError(error: TaborError) {
                fetchingLive.value = false
                errorEvent.call(error)
            }
        })
    }

    fun ignoreUser() {
        viewModelScope.launch(exceptionHandler) {
            profilesRepository.ignoreProfile(profileLive.value!!.id)
        }
    }

    /**
     * The complaint is sent first; if it throws, the handler reports the failure and the ignore
     * call is skipped.
     */
    fun ignoreUserWithComplaint(reason: UserComplaintReason, comment: String?) {
        viewModelScope.launch(exceptionHandler) {
            profilesRepository.complaintMessage(profileLive.value!!.id, reason, comment)
            profilesRepository.ignoreProfile(profileLive.value!!.id)
        }
    }

    fun postComplaint(reason: UserComplaintReason, comment: String?) {
        viewModelScope.launch(exceptionHandler) {
            profilesRepository.complaintMessage(profileLive.value!!.id, reason, comment)
        }
    }

    fun removeFromIgnore() {
        profilesRepository.removeFromIgnoreProfile(profileLive.value!!.id)
    }

    /**
     * A TaborErrorException keeps its own error; any other failure is turned into an error built
     * from its message.
     */
    fun friendshipProfile() {
        viewModelScope.launch {
            try {
                profilesRepository.friendshipRequest(profileLive.value!!.id)
                friendshipSuccessEvent.call()
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    errorEvent.call(e.error)
                } else {
                    errorEvent.call(TaborError.makeErrorWithString(e.message))
                }
            }
        }
    }

    /**
     * Adds to the MessagesCount counter only; chat data is not touched.
     */
    fun fixCounter(count: Int) {
        counterRepository.addCounter(CounterType.MessagesCount, count)
    }

    fun removeMessagesWithError() {
        chatRepository.errorMessagesWithError(profileLive.value!!.id)
    }

    /**
     * Progress is shown while the gift check runs. If the owner has gifts, the gift picker opens;
     * otherwise the store opens.
     */
    fun onGiveGift() {
        viewModelScope.launch {
            try {
                fetchingLive.value = true
                if (storeRepository.hasGifts()) {
                    openGiftSelectEvent.call()
                } else {
                    openGiftStoreEvent.call()
                }
            } catch (e: TaborErrorException) {
                errorEvent.call(e.error)
            } catch (e: Exception) {
                errorEvent.call(TaborError.makeErrorWithString(e.message))
            } finally {
                fetchingLive.value = false
            }
        }
    }

    /**
     * An entry has file set for a local photo waiting to upload, or url set for a server
     * attachment. The fields are changed in place, so data-class equality shifts as an upload goes
     * on. The random uuid is therefore what identifies an entry for removal. noRemove marks the
     * entry in flight, which blocks both dismissal and the start of another upload.
     */
    @StabilityInferred(parameters = 0)
    data class AttachmentInfo(
        var file: UFile?,
        var url: String?,
        var isUploading: Boolean = false,
        var error: String? = null,
        var uuid: String = UUID.randomUUID().toString(),
        var noRemove: Boolean = false
    )

    companion object {
        /**
         * Caps the total number of entries in attachmentsLive, counting both server and local
         * ones, when the free photo slots are computed.
         */
        const val MAX_PHOTO_ATTACHMENTS = 4
    }
}
