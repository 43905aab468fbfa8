/*
 * Backs a screen that shows one profile's status and its comment thread. In init it observes three
 * LiveData from the repositories forever: the profile, the comment list and the request state. It
 * copies their values into the screen's own LiveData and into emptyCommentsLive, and onCleared
 * removes those observers. User actions go to StatusCommentsRepository or ProfilesRepository.
 * Status edits and deletes report back through callbacks, while complaint failures reach
 * errorEvent through a coroutine exception handler. Paging tracks the lower and upper visible
 * pages, and between onResume and onPause a timer refetches them.
 */
package ru.dalmenix.search2.activities.statuses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import ru.dalmenix.search2.IsEmptyPageLiveData
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dao.StatusCommentData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.StatusCommentsRepository
import ru.dalmenix.search2.TimerFactory

class StatusCommentListViewModel(
    private val profileId: Long
) : ViewModel() {

    //        GLOBAL
    private val authRepo: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profileRepo: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val statusCommentsRepo: StatusCommentsRepository by ServiceDelegate(StatusCommentsRepository::class.java)
    private val countersRepository: CountersRepository by ServiceDelegate(CountersRepository::class.java)
    private val timerFactory: TimerFactory by ServiceDelegate(TimerFactory::class.java)

    //        PUBLIC
    val editStatusEnabledLive = MutableLiveData<Boolean>()
    val userNameLive = MutableLiveData<String>()
    val statusLive = MutableLiveData<String>()
    val commentsCountLive: LiveData<Int?> = countersRepository.getCounterLive2(CounterType.StatusCommentsCount)
    val statusTimeLive = MutableLiveData<DateTime>()
    val statusCommentsLive = statusCommentsRepo.getStatusCommentsLive(profileId)
    val isStatusCommentsRequestLive = statusCommentsRepo.getRequestLive(profileId)
    val emptyCommentsLive = IsEmptyPageLiveData()
    val isVipLive = MutableLiveData<Boolean>()
    val errorEvent = LiveEvent<TaborError>()

    //         LOGIC
    private val profileObserver = Observer<ProfileData> {
        userNameLive.value = it.profileInfo?.name ?: ""
        statusLive.value = it.profileInfo?.status ?: ""
        statusTimeLive.value = it.profileInfo?.statusTime ?: DateTime.now()
        isVipLive.value = it.profileInfo?.vip == true
    }

    /**
     * Passes the list size to the empty-page tracker and enables status editing only while the
     * comment list is empty.
     */
    private val commentsObserver = Observer<List<StatusCommentData>> {
        emptyCommentsLive.setCount(it.size)
        editStatusEnabledLive.value = it.isEmpty()
    }
    private val fetchObserver = Observer<Boolean> {
        emptyCommentsLive.setFetch(it)
    }
    /**
     * Set only between onResume and onPause; the old timer is stopped before it is replaced, so
     * repeated onResume calls do not leave two timers running.
     */
    private var updateListTimer: TimerFactory.Timer? = null
    /**
     * Used for complaint coroutines. A TaborErrorException passes its own error to errorEvent; any
     * other exception is wrapped from its localized message, and one with no message is not
     * reported.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            (exception as? TaborErrorException)?.let {
                errorEvent.call(it.error)
            } ?: run {
                exception.localizedMessage?.let { message ->
                    errorEvent.call(TaborError.makeErrorWithString(message))
                }
            }
        }
    }
    /**
     * Both bounds start at 0, so until onChangeVisiblePages is called, each visible-page fetch
     * asks for page 0 twice.
     */
    private var lowerVisiblePage: Int = 0
    private var upperVisiblePage: Int = 0
    private val profileLive = profileRepo.getProfileLive(profileId)

    /**
     * observeForever is not tied to a lifecycle owner, so every observer added here must be
     * removed in onCleared.
     */
    init {
        profileLive.observeForever(profileObserver)
        statusCommentsLive.observeForever(commentsObserver)
        isStatusCommentsRequestLive.observeForever(fetchObserver)
    }

    //         PUBLIC
    fun onReplyComment(commentId: Long, message: String) {
        statusCommentsRepo.addReplyComment(commentId, authRepo.curId, profileId, message)
    }

    fun onReplySticker(commentId: Long, sticker: StickerData) {
        // A sticker is sent as text built from its group and id; for example, group 3 and id 17
        // give ":3_17:".
        val message = ":${sticker.groupId}_${sticker.id}:"
        statusCommentsRepo.addReplyComment(commentId, authRepo.curId, profileId, message)
    }

    fun onSendSticker(sticker: StickerData) {
        val message = ":${sticker.groupId}_${sticker.id}:"
        statusCommentsRepo.addComment(authRepo.curId, profileId, message)
    }

    fun onSendComment(message: String) {
        statusCommentsRepo.addComment(authRepo.curId, profileId, message)
    }

    /**
     * statusLive changes only after the repository reports success; a failure is sent to
     * errorEvent.
     */
    fun onEditStatus(text: String) {
        statusCommentsRepo.editStatus(
            profileId,
            text,
            object : StatusCommentsRepository.StatusCallback {
                override fun onSuccess() {
                    statusLive.value = text
                }

                override fun onFailure(error: TaborError) {
                    errorEvent.value = error
                }
            }
        )
    }

    fun onComplaintComment(data: StatusCommentData) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. If the profile
        // has not loaded, the !! throws inside the coroutine and exceptionHandler handles it.
        viewModelScope.launch(exceptionHandler) {
            profileRepo.complaintCommentStatusUser(
                data.profileData.id,
                profileLive.value!!.profileInfo.statusId,
                data.id
            )
        }
    }

    fun onDeleteStatus() {
        statusCommentsRepo.deleteStatus(
            profileId,
            object : StatusCommentsRepository.StatusCallback {
                override fun onSuccess() {
                    statusLive.value = ""
                }

                override fun onFailure(error: TaborError) {
                    errorEvent.value = error
                }
            }
        )
    }

    fun onRemoveComment(commentId: Long, complaint: Boolean? = null) {
        statusCommentsRepo.removeComment(profileId, commentId, complaint)
    }

    /**
     * Fetches the page after the upper visible one; for example, with pages 2 to 3 visible it
     * fetches page 4.
     */
    fun onLastItemVisible() {
        fetchPage(upperVisiblePage + 1)
    }

    /**
     * Stores the new range and then refetches both of its edge pages.
     */
    fun onChangeVisiblePages(lower: Int, upper: Int) {
        this.lowerVisiblePage = lower
        this.upperVisiblePage = upper
        fetchVisiblePages()
    }

    /**
     * Returns the signed-in user's id, not the viewed profileId.
     */
    fun getOwnerProfileId(): Long {
        return authRepo.curId
    }

    fun isOwner(): Boolean {
        return authRepo.curId == profileId
    }

    /**
     * Replaces any running timer and then refreshes the profile and the visible pages at once. The
     * timer skips its fetch while nothing observes the comment list.
     */
    fun onResume() {
        updateListTimer?.stop()
        updateListTimer = timerFactory.start(60 * 1000L, false) {
            if (statusCommentsLive.hasActiveObservers()) {
                fetchVisiblePages()
            }
        }
        profileRepo.fetchProfile(profileId, false, false)
        fetchVisiblePages()
    }

    fun onPause() {
        updateListTimer?.stop()
        updateListTimer = null
    }

    private fun fetchVisiblePages() {
        fetchPage(lowerVisiblePage)
        fetchPage(upperVisiblePage)
    }

    private fun fetchPage(page: Int) {
        // If fetchStatusComments returns false, the tracker is marked as fetched here instead of
        // waiting for the request-state observer.
        if (!statusCommentsRepo.fetchStatusComments(page, profileId)) {
            emptyCommentsLive.setAsFetched()
        }
    }


    //         LOGIC
    override fun onCleared() {
        super.onCleared()
        // Matches init by detaching each forever-observer, so the repositories' LiveData no longer
        // hold this ViewModel.
        profileLive.removeObserver(profileObserver)
        statusCommentsLive.removeObserver(commentsObserver)
        isStatusCommentsRequestLive.removeObserver(fetchObserver)
    }
}
