/*
 * Holds screen state for one profile's status and its comments. Repository LiveData for the
 * profile, the comment list and the loading flag is observed from init and mirrored into the
 * public fields; onCleared detaches it again. Comments are fetched by page: setPageRange stores a
 * lower and an upper page and fetches both, and loadNextPage asks for the page after the upper
 * one. After startTimer, each timer tick refetches that range, but only while the comment list has
 * observers. Status edits and replies go through the repository, and failures surface as
 * errorEvent.
 */
package app.statuscomments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.data.StatusCommentData
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.StatusCommentsRepository
import app.messages.TimerFactory

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import org.joda.time.DateTime

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class StatusCommentsViewModel(
        private val profileId: Long
) : ViewModel() {

    companion object {
        /**
         * Milliseconds handed to createTimer in startTimer; 60000 ms is one minute.
         */
        private const val PAGE_UPDATE_PERIOD = 60000L
    }

    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val profileRepo by ServiceDelegate(ProfilesRepository::class.java)
    private val statusCommentsRepo by ServiceDelegate(StatusCommentsRepository::class.java)
    private val countersRepository by ServiceDelegate(CountersRepository::class.java)
    private val timerFactory by ServiceDelegate(TimerFactory::class.java)
    /**
     * Used only by rateComment's coroutine, so an exception thrown by complainAboutStatus ends up
     * in errorEvent.
     */
    private val errorHandler: CoroutineExceptionHandler = CommentErrorHandler()
    /**
     * Null until startTimer runs; cancelTimer sets it back to null.
     */
    private var pageTimer: TimerFactory.Timer? = null
    private val profileInfoLive: LiveData<ProfileData> = profileRepo.observeProfile(profileId)
    /**
     * The observers are kept as fields so that onCleared can remove the same instances that init
     * attached with observeForever.
     */
    private val profileObserver = Observer<ProfileData> { onProfileChanged(it) }
    private val commentsObserver = Observer<List<StatusCommentData>> { onCommentsChanged(it) }
    private val flagObserver = Observer<Boolean> { onVipChanged(it) }
    /**
     * Both page numbers start at 0 until setPageRange is called. With a range of 2..4, pages 2 and
     * 4 are refetched but page 3 is not, and loadNextPage asks for page 5.
     */
    private var lowerPageTime = 0
    private var upperPageTime = 0

    val isEmptyState = MutableLiveData<Boolean>()
    val nameText = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    /**
     * Read from a counter keyed by CounterType alone, not by profileId.
     */
    val statusCommentsCount: LiveData<Int?> = countersRepository.getCounterLive2(CounterType.StatusCommentsCount)
    val statusTime = MutableLiveData<DateTime>()
    val commentsLive: LiveData<List<StatusCommentData>> = statusCommentsRepo.getComments(profileId)
    /**
     * This loading state reaches pagingState through flagObserver and onVipChanged.
     */
    val commentsEnabled: LiveData<Boolean> = statusCommentsRepo.getLoading(profileId)
    val pagingState: ZeroCountLiveData = ZeroCountLiveData()
    private val vipState = MutableLiveData<Boolean>()

    val authUserId get() = authRepo.userId
    /**
     * Read from authRepo on every access, so it follows the current userId.
     */
    val isOwnProfile get() = authRepo.userId == profileId

    val errorEvent = LiveEvent<TaborError?>()

    /**
     * observeForever has no lifecycle owner, so these three registrations stay active until
     * onCleared removes them.
     */
    init {
        profileInfoLive.observeForever(profileObserver)
        commentsLive.observeForever(commentsObserver)
        commentsEnabled.observeForever(flagObserver)
    }

    private fun loadPage(page: Int) {
        // pagingState.start() runs only when fetchStatusComments returns false.
        if (!statusCommentsRepo.fetchStatusComments(page, profileId)) {
            pagingState.start()
        }
    }

    private fun reloadPages() {
        // When lower and upper are equal, the same page is requested twice.
        loadPage(lowerPageTime)
        loadPage(upperPageTime)
    }

    private fun onProfileChanged(profile: ProfileData) {
        // A missing profileInfo gives an empty name and an empty status.
        nameText.value = profile.profileInfo?.name.orEmpty()
        statusText.value = profile.profileInfo?.status.orEmpty()
        statusTime.value = profile.profileInfo?.statusTime ?: DateTime.now()
        // A null vip flag counts as false.
        vipState.value = profile.profileInfo?.vip == true
    }

    private fun onCommentsChanged(data: List<StatusCommentData>) {
        // pagingState receives the list size. isEmptyState is true only for a list of size 0.
        pagingState.set(data.size)
        isEmptyState.value = data.size == 0
    }

    private fun onVipChanged(enabled: Boolean) {
        pagingState.updateFlag(enabled)
    }

    private fun onTimerTick(timer: TimerFactory.Timer) {
        // With no observers on commentsLive, the tick does nothing, but the timer keeps running.
        if (commentsLive.hasActiveObservers())
            reloadPages()
    }

    fun setPageRange(lowerPage: Int, upperPage: Int) {
        lowerPageTime = lowerPage
        upperPageTime = upperPage
        reloadPages()
    }

    fun rateComment(data: StatusCommentData) {
        viewModelScope.launch(errorHandler) {
            // The complaint sends the commenter's id, the current statusId from profileInfoLive
            // and the comment id.
            profileRepo.complainAboutStatus(data.profileData.id, profileInfoLive.value!!.profileInfo.statusId, data.id)
        }
    }

    fun clearStatus() {
        statusCommentsRepo.deleteStatus(profileId, object : StatusCommentsRepository.StatusCallback {
            override fun onSuccess() {
                // On success, statusText is cleared directly rather than waiting for a profile
                // update.
                statusText.value = ""
            }

            override fun onFailure(error: TaborError) {
                errorEvent.value = error
            }
        })
    }

    fun updateStatus(text: String) {
        statusCommentsRepo.updateStatus(profileId, text, object : StatusCommentsRepository.StatusCallback {
            override fun onSuccess() {
                statusText.value = text
            }

            override fun onFailure(error: TaborError) {
                errorEvent.value = error
            }
        })
    }

    fun loadNextPage() {
        // upperPageTime is not advanced here. Calling this again before the next setPageRange
        // requests the same page.
        loadPage(upperPageTime + 1)
    }

    fun cancelTimer() {
        pageTimer?.cancel()
        pageTimer = null
    }

    fun reportComment(commentId: Long, isBan: Boolean? = null) {
        statusCommentsRepo.deleteComment(profileId, commentId, isBan)
    }

    fun replyToComment(idComment: Long, message: String) {
        statusCommentsRepo.postReply(idComment, authRepo.userId, profileId, message)
    }

    fun replyWithSticker(idComment: Long, sticker: StickerData) {
        // A sticker is sent as its group id and its id joined in colons, e.g. groupId 3 and id 17
        // give ":3_17:". sendSticker uses the same format.
        statusCommentsRepo.postReply(idComment, authRepo.userId, profileId, ":" + sticker.groupId + "_" + sticker.id + ":")
    }

    fun startTimer() {
        // The old timer is cancelled first, so repeated calls leave only one timer running.
        pageTimer?.cancel()
        pageTimer = timerFactory.createTimer(PAGE_UPDATE_PERIOD, false) { onTimerTick(it) }
        // The profile and the current page range are also fetched right away, without waiting for
        // the first tick.
        profileRepo.fetchProfile(profileId, false, false)
        reloadPages()
    }

    fun sendMessage(message: String) {
        statusCommentsRepo.postComment(authRepo.userId, profileId, message)
    }

    fun sendSticker(sticker: StickerData) {
        statusCommentsRepo.postComment(authRepo.userId, profileId, ":" + sticker.groupId + "_" + sticker.id + ":")
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is stopped, then the three observers attached in init are removed.
        cancelTimer()
        profileInfoLive.removeObserver(profileObserver)
        commentsLive.removeObserver(commentsObserver)
        commentsEnabled.removeObserver(flagObserver)
    }

    /**
     * Inner so it can reach errorEvent. A TaborErrorException passes its own error through. Any
     * other exception is reported only if it has a localized message, wrapped by
     * makeErrorWithString; otherwise it is dropped.
     */
    private inner class CommentErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is TaborErrorException) {
                errorEvent.post(exception.error)
            } else {
                val message = exception.localizedMessage
                if (message != null) {
                    errorEvent.post(TaborError.makeErrorWithString(message))
                }
            }
        }
    }
}
