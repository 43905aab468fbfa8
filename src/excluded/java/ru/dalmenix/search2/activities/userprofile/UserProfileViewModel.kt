/*
 * Drives a user profile screen for the profile given by profileId, exposing LiveData state and
 * one-shot LiveEvents that the screen observes while it calls the action methods. Actions reach
 * the repositories either through callback objects or through coroutines on viewModelScope, and
 * every result comes back as a LiveData value or an event. Loading state is shared: requests
 * toggle isFetchInProgressLive, and one observer combines it with three per-request flags into
 * showProgressEvent. The init block registers that observer and a connectivity listener, and
 * onCleared must remove both. A full reload runs through fetchAll, either on request or whenever
 * connectivity reports being online.
 */
package ru.dalmenix.search2.activities.userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dao.UserComplaintReason
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.FeedsRepository.FetchFeedsCallback
import ru.dalmenix.search2.repositories.FeedsRepository.SetDislikeForPostCallback
import ru.dalmenix.search2.repositories.FeedsRepository.SetLikeForPostCallback
import ru.dalmenix.search2.repositories.FriendsRepository
import ru.dalmenix.search2.repositories.HeartsRepository
import ru.dalmenix.search2.repositories.HeartsRepository.OfferHeartPossibilityCallback
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.ProfilesRepository.FetchProfileCallback
import ru.dalmenix.search2.repositories.StatusCommentsRepository
import ru.dalmenix.search2.repositories.StatusCommentsRepository.StatusCallback
import ru.dalmenix.search2.repositories.StoreRepository
import ru.dalmenix.search2.repositories.StoreRepository.FetchBoughtItemsCallback
import ru.dalmenix.search2.repositories.TestsRepository
import ru.dalmenix.search2.repositories.TestsRepository.FetchUserPassedTestsCallback
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import kotlin.math.min

/**
 * profileId is used by every request and, compared with the current user's id, selects owner mode.
 */
class UserProfileViewModel(private val profileId: Long) : ViewModel() {
    // Tracking the number of passed tests
    var passedTestsCount = 0
        /**
         * Written only when fetchPassedTests succeeds, so it stays 0 until then and keeps its old
         * value after a failure.
         */
        private set
    private val mTestsRepo: TestsRepository by ServiceDelegate(TestsRepository::class.java)
    private val mStoreRepo: StoreRepository by ServiceDelegate(StoreRepository::class.java)
    private val mFriendsRepo: FriendsRepository by ServiceDelegate(FriendsRepository::class.java)
    /**
     * These two are fetched directly rather than delegated, and they must stay declared above
     * isOwnerProfile and the LiveData fields, because those initializers call them during
     * construction in declaration order.
     */
    private val mAuthRepository: AuthorizationRepository = ServiceLocator.getService(AuthorizationRepository::class.java)
    private val mProfileRepository: ProfilesRepository = ServiceLocator.getService(ProfilesRepository::class.java)
    private val mFeedsRepository: FeedsRepository = ServiceLocator.getService(FeedsRepository::class.java)
    private val mStatusCommentsRepository: StatusCommentsRepository = ServiceLocator.getService(StatusCommentsRepository::class.java)
    private val mHeartsRepo: HeartsRepository by ServiceDelegate(HeartsRepository::class.java)
    private val mConnectivityService: ConnectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val metricaRepository: MetricaRepository by ServiceDelegate(MetricaRepository::class.java)

    /**
     * Gates proceedGiveGiftClick: set false at the start of each bought-items fetch and true only
     * on success, so clicks are ignored while a fetch is pending or after it fails.
     */
    private var mFetchedGiftsToGift = false
    private var mHasGiftsToGift = false
    /**
     * Evaluated once at construction, so a later change of the current user's id does not change
     * owner mode for this instance.
     */
    val isOwnerProfile: Boolean = mAuthRepository.getCurId() == profileId
    val profileDataLive: LiveData<ProfileData> = mProfileRepository.getProfileLive(profileId)
    val isConversationRequestLive: MutableLiveData<Boolean> = MutableLiveData()
    val ownerProfileDataLive: LiveData<ProfileData> = mProfileRepository.getProfileLive(mAuthRepository.getCurId())
    val showProgressEvent: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Recomputed on every profileDataLive change through screenVisibleTransformation.
     */
    val isScreenVisibleLive: LiveData<Boolean> = profileDataLive.map(::screenVisibleTransformation)

    val errorEvent: LiveEvent<TaborError> = LiveEvent()
    /**
     * Only like and dislike failures go here; all other failures use errorEvent.
     */
    val notifyEvent: LiveEvent<TaborError> = LiveEvent()
    val openGiftSelectEvent: LiveEvent<Void> = LiveEvent()
    val openStoreEvent: LiveEvent<Void> = LiveEvent()
    val showTestsEvent: LiveEvent<Int> = LiveEvent()
    val openCreateRenleLio: LiveEvent<Void> = LiveEvent()
    val openHeartOffered: LiveEvent<Void> = LiveEvent()
    val showYouHaveNoPhotosDialogEvent: LiveEvent<Void> = LiveEvent()
    val showErrorDialogEvent: LiveEvent<String> = LiveEvent()
    val showHintDialogEvent: LiveEvent<String> = LiveEvent()
    val lastFeedsLive: MutableLiveData<List<FeedListData>> = MutableLiveData()
    val friendshipRequestEvent: LiveEvent<Unit> = LiveEvent()
    val openMessagesEvent: LiveEvent<Void> = LiveEvent()
    val openWithoutPhotoLimitEvent: LiveEvent<Int> = LiveEvent()
    val openWithPhotoLimitEvent: LiveEvent<Int> = LiveEvent()
    val openUnreadMessagesLimitEvent: LiveEvent<Void> = LiveEvent()
    val openVipLimitEvent: LiveEvent<VipLimit> = LiveEvent()
    val openBlankPhotoLimitEvent: LiveEvent<VipLimit> = LiveEvent()
    val openMaleLimitEvent: LiveEvent<Void> = LiveEvent()
    val openSympathyLimitEvent: LiveEvent<Void> = LiveEvent()
    val openWithVipLimitEvent: LiveEvent<Int> = LiveEvent()
    val openViolatorLimitEvent: LiveEvent<Void> = LiveEvent()

    /**
     * Emits the current user's available photo count from every profile update, dropping repeats,
     * and the upstream runs only while a collector is subscribed.
     */
    val ownerRemotePhotosAmount: SharedFlow<Int> =
        mProfileRepository.profilesUpdatedFlow
            .filter { it.id == mAuthRepository.getCurId() }
            .map { it.profileInfo.photosAvailableCount }
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Used as a trigger rather than as the truth: each change reruns mProgressObserver, which also
     * reads the three flags below.
     */
    private val isFetchInProgressLive: MutableLiveData<Boolean> = MutableLiveData()
    private var mIsBoughtItemsInProgress = false
    private var mIsFeedsFetchInProgress = false
    private var mIsPassedTestsInProgress = false
    /**
     * For example, if the feeds fetch is still running when the profile fetch sets false,
     * mIsFeedsFetchInProgress keeps showProgressEvent true until the feeds callback clears it.
     */
    private val mProgressObserver = Observer<Boolean> { isFetchInProgress: Boolean ->
        showProgressEvent.value = isFetchInProgress || mIsBoughtItemsInProgress || mIsFeedsFetchInProgress || mIsPassedTestsInProgress
    }
    /**
     * Each switch back to online reloads the profile, feeds, gifts and tests through fetchAll.
     */
    private val mConnectivityListener = ConnectivityService.OnStateChangeListener { isOnline -> if (isOnline) fetchAll() }

    /**
     * Serves only the launches that have no catch of their own. A TaborErrorException passes its
     * error through, any other throwable is wrapped from its localized message, and a throwable
     * without a message emits nothing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable is TaborErrorException) {
            errorEvent.call(throwable.error)
        } else {
            throwable.localizedMessage?.let { errorEvent.call(TaborError.makeErrorWithString(it)) }
        }
    }

    init {

        // Posted once per view model instance, only when the profile shown is the current user's
        // own.
        if (isOwnerProfile) metricaRepository.postOpenOwnerProfile()

        //region Observers
        isFetchInProgressLive.observeForever(mProgressObserver)
        //endregion

        mConnectivityService.registerListener(mConnectivityListener)
    }

    // The screen is shown only once a profile with an id and a non-empty name is loaded
    private fun screenVisibleTransformation(profileData: ProfileData?): Boolean {
        // A profile with id 0, or with a null or empty name, yields false; only a nonzero id
        // together with a non-empty name yields true.
        return profileData != null && profileData.id != 0L && profileData.profileInfo.name?.isNotEmpty() ?: false
    }

    /**
     * The profile fetch sets no flag before it starts, and its callbacks only clear
     * isFetchInProgressLive. Feeds, gifts and tests each set their own flag first, and gifts are
     * skipped on the owner's profile.
     */
    private fun fetchAll() {
        mProfileRepository.fetchProfile(profileId, true, isOwnerProfile, false, false, object : ProfilesRepository.FetchProfileCallback {
            override fun failure(error: TaborError) {
                isFetchInProgressLive.value = false
                errorEvent.call(error)
            }

            override fun success(profileData: ProfileData) {
                isFetchInProgressLive.value = false
            }
        })
        mIsFeedsFetchInProgress = true
        isFetchInProgressLive.value = true
        mFeedsRepository.fetchUserFeeds(profileId, object : FetchFeedsCallback {
            override fun onFetchFeedsFailure(error: TaborError) {
                mIsFeedsFetchInProgress = false
                isFetchInProgressLive.value = false
            }

            override fun onFetchFeedsSuccess(feeds: List<FeedListData>) {
                // Keeps at most the first two feeds: five feeds give indices 0 and 1, one feed
                // gives index 0, and an empty list stays empty.
                lastFeedsLive.value = feeds.slice(0 until min(2, feeds.size))
                mIsFeedsFetchInProgress = false
                isFetchInProgressLive.value = false
            }
        })
        if (!isOwnerProfile) {
            getBoughtItemsCount()
        }
        fetchPassedTests()
    }

    /**
     * Resets the gift state before the request, so proceedGiveGiftClick does nothing until this
     * request succeeds.
     */
    private fun getBoughtItemsCount() {
        mFetchedGiftsToGift = false
        mIsBoughtItemsInProgress = true
        isFetchInProgressLive.value = true
        mStoreRepo.fetchBoughtItems(0, true, false, object : FetchBoughtItemsCallback {
            override fun onFetchBoughtItemsFailure(error: TaborError) {
                mIsBoughtItemsInProgress = false
                isFetchInProgressLive.value = false
                errorEvent.call(error)
            }

            override fun onFetchBoughtItemsSuccess(items: List<ShopItemData>, count: Int, page: Int) {
                mIsBoughtItemsInProgress = false
                // Decided by the reported count rather than by the size of the returned list.
                mHasGiftsToGift = count > 0
                mFetchedGiftsToGift = true
                isFetchInProgressLive.value = false
            }
        })
    }

    fun fetchProfileData() {
        fetchAll()
    }


    /**
     * Catches its own errors, so exceptionHandler is not involved. The finally block clears
     * progress whether the request succeeds or fails.
     */
    fun onAddToFriend() {
        viewModelScope.launch {
            isFetchInProgressLive.value = true
            try {
                mProfileRepository.friendshipRequest(profileId)
                friendshipRequestEvent.call()
            } catch (e: Exception) {
                if (e is TaborErrorException) errorEvent.call(e.error)
                else errorEvent.call(TaborError.makeErrorWithString(e.message))
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }

    /**
     * Has no catch, so a failure reaches exceptionHandler after finally has already cleared
     * progress.
     */
    fun onAddToIgnore() {
        viewModelScope.launch(exceptionHandler) {
            isFetchInProgressLive.value = true
            try {
                mProfileRepository.ignoreProfile(profileId)
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }


    /**
     * The complaint is sent first; if it throws, ignoreProfile is never called and the error goes
     * to exceptionHandler.
     */
    fun onAddToIgnoreWithComplaint(reason: UserComplaintReason, comment: String?) {
        viewModelScope.launch(exceptionHandler) {
            isFetchInProgressLive.value = true
            try {
                mProfileRepository.complaintUser(profileId, reason, comment)
                mProfileRepository.ignoreProfile(profileId)
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the request; errors are reported
     * through errorEvent rather than rethrown.
     */
    fun onCancelFriendshipRequest(): Job {
        return viewModelScope.launch {
            isFetchInProgressLive.value = true
            try {
                mFriendsRepo.cancelRequest(profileId)
            } catch (e: Exception) {
                if (e is TaborErrorException) errorEvent.call(e.error)
                else errorEvent.call(TaborError.makeErrorWithString(e.message))
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }

    /**
     * Undoes both registrations made in init. Skipping either would leave this instance referenced
     * by the LiveData or the connectivity service after it is cleared.
     */
    override fun onCleared() {
        isFetchInProgressLive.removeObserver(mProgressObserver)
        mConnectivityService.unregisterListener(mConnectivityListener)
    }

    fun onComplaint(reason: UserComplaintReason, comment: String?) {

        viewModelScope.launch(exceptionHandler) {
            isFetchInProgressLive.value = true
            try {
                mProfileRepository.complaintUser(profileId, reason, comment)
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }

    /**
     * Only failure and success reset isConversationRequestLive; each limit callback just emits its
     * event and leaves the flag as it is.
     */
    fun onConversationRequest() {
        isConversationRequestLive.value = true
        mProfileRepository.checkLimits(profileId, object : ProfilesRepository.LimitsCallback {
            override fun failure(error: TaborError) {
                isConversationRequestLive.value = false
                errorEvent.call(error)
            }

            override fun hasBlankPhotoLimit() {
                openBlankPhotoLimitEvent.call()
            }

            override fun hasMaleLimit() {
                openMaleLimitEvent.call()
            }

            override fun hasMoreUnreadMessagesLimit() {
                openUnreadMessagesLimitEvent.call()
            }

            override fun hasNoLimits() {
                openMessagesEvent.call()
            }

            override fun hasSympathyLimit() {
                openSympathyLimitEvent.call()
            }

            override fun hasViolatorLimit() {
                openViolatorLimitEvent.call()
            }

            override fun hasVipLimit(gender: Gender, hasPhotos: Boolean, ageRange: IntRange, country: Country) {
                openVipLimitEvent.call(VipLimit(gender, hasPhotos, ageRange, country))
            }

            override fun hasWithPhotoLimit(maxLimitWithPhoto: Int) {
                // These three numeric limits use postValue, which queues delivery to the main
                // thread, while the other callbacks call their events directly.
                openWithPhotoLimitEvent.postValue(maxLimitWithPhoto)
            }

            override fun hasWithVipLimit(maxLimitWithVip: Int) {
                openWithVipLimitEvent.postValue(maxLimitWithVip)
            }

            override fun hasWithoutPhotoLimit(maxLimitWithoutPhoto: Int) {
                openWithoutPhotoLimitEvent.postValue(maxLimitWithoutPhoto)
            }

            override fun success() {
                isConversationRequestLive.value = false
            }
        })
    }

    fun onRemoveFriendship(): Job {
        return viewModelScope.launch {
            isFetchInProgressLive.value = true
            try {
                mFriendsRepo.removeFriendship(profileId)
            } catch (e: Exception) {
                if (e is TaborErrorException) errorEvent.call(e.error)
                else errorEvent.call(TaborError.makeErrorWithString(e.message))
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }

    fun onRemoveFromIgnore(): Job {
        return viewModelScope.launch {
            isFetchInProgressLive.value = true
            try {
                mFriendsRepo.cancelIgnored(profileId)
            } catch (e: Exception) {
                if (e is TaborErrorException) errorEvent.call(e.error)
                else errorEvent.call(TaborError.makeErrorWithString(e.message))
            } finally {
                isFetchInProgressLive.value = false
            }
        }
    }

    /**
     * Progress is set before the request and cleared in both callbacks; errors go to errorEvent.
     */
    fun onSetupStatus(text: String) {
        isFetchInProgressLive.value = true
        mStatusCommentsRepository.editStatus(profileId, text, object : StatusCallback {
            override fun onFailure(error: TaborError) {
                isFetchInProgressLive.value = false
                errorEvent.call(error)
            }

            override fun onSuccess() {
                isFetchInProgressLive.value = false
            }
        })
    }

    /**
     * With no finished fetch it returns silently. Otherwise one gift or more opens gift selection,
     * and zero opens the store.
     */
    fun proceedGiveGiftClick() {
        if (!mFetchedGiftsToGift) return
        if (mHasGiftsToGift) {
            openGiftSelectEvent.call()
        } else {
            openStoreEvent.call()
        }
    }

    fun setDislikeForPost(postId: Long) {
        mFeedsRepository.setDislikeForPost(postId, object : SetDislikeForPostCallback {
            override fun onDislikeChangeFailure(error: TaborError) {
                notifyEvent.call(error)
            }

            override fun onDislikeChangeSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                // Updates the matching post in place inside the list of at most two kept feeds. If
                // the post is not among them, nothing changes but the list is still reposted.
                lastFeedsLive.value?.firstOrNull { it.post.id == postId }?.apply {
                    post.isLikedByMe = feedLikesStatus.isLikedByMe
                    post.isDislikedByMe = feedLikesStatus.isDislikedByMe
                    post.rating = feedLikesStatus.post.rating
                }
                // Reposts the same list instance so that observers are notified of the in-place
                // change.
                lastFeedsLive.postValue(lastFeedsLive.value)
            }
        })
    }

    fun setLikeForPost(postId: Long) {
        mFeedsRepository.setLikeForPost(postId, object : SetLikeForPostCallback {
            override fun onLikeChangeFailure(error: TaborError) {
                notifyEvent.call(error)
            }

            // Same in-place update and repost as the dislike path, with failures also going to
            // notifyEvent.
            override fun onLikeChangeSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
                lastFeedsLive.value?.firstOrNull { it.post.id == postId }?.apply {
                    post.isLikedByMe = feedLikesStatus.isLikedByMe
                    post.isDislikedByMe = feedLikesStatus.isDislikedByMe
                    post.rating = feedLikesStatus.post.rating
                }
                lastFeedsLive.postValue(lastFeedsLive.value)
            }
        })
    }

    fun tryToCreateRenleLio() {
        // Error codes are checked in order and the first match wins. Code 100 opens creation just
        // as success does, 110 and 112 both show a hint with the first error text, and any
        // unlisted code shows an error dialog.
        mHeartsRepo.getOfferHeartPossibility(profileId, object : OfferHeartPossibilityCallback {
            override fun failure(error: TaborError) {
                if (error.hasError(105)) showYouHaveNoPhotosDialogEvent.call()
                else if (error.hasError(100)) openCreateRenleLio.call()
                else if (error.hasError(110)) showHintDialogEvent.call(error.firstErrorText)
                else if (error.hasError(114)) openHeartOffered.call()
                else if (error.hasError(112)) showHintDialogEvent.call(error.firstErrorText)
                else showErrorDialogEvent.call(error.firstErrorText)
            }

            override fun success(status: Boolean) {
                openCreateRenleLio.call()
            }
        })
    }

    /**
     * Unlike fetchAll, this passes true as the last flag to fetchProfile, fetches gifts even on
     * the owner's profile, and does not reload feeds.
     */
    fun updateProfile() {
        mProfileRepository.fetchProfile(profileId, true, isOwnerProfile, false, true, object : FetchProfileCallback {
            override fun failure(error: TaborError) {
                isFetchInProgressLive.value = false
                errorEvent.call(error)
            }

            override fun success(profileData: ProfileData) {
                isFetchInProgressLive.value = false
            }
        })
        getBoughtItemsCount()
        //Refreshing passed tests info
        fetchPassedTests()
    }

    /**
     * Every success stores the count, including 0, but showTestsEvent fires only when the count is
     * positive; for example, 3 emits 3 and 0 emits nothing.
     */
    private fun fetchPassedTests() {
        mIsPassedTestsInProgress = true
        isFetchInProgressLive.value = true
        mTestsRepo.fetchUserPassedTests(profileId, 0, false, true, object : FetchUserPassedTestsCallback {
            override fun onFailure(error: TaborError) {
                mIsPassedTestsInProgress = false
                isFetchInProgressLive.value = false
                errorEvent.call(error)
            }

            override fun onSuccess(items: List<TestData>, count: Int, page: Int) {
                mIsPassedTestsInProgress = false
                passedTestsCount = count
                if (count > 0) {
                    showTestsEvent.call(count)
                }
                isFetchInProgressLive.value = false
            }
        })
    }

    /**
     * Bundles the four hasVipLimit arguments into one value so they can travel in a single
     * openVipLimitEvent.
     */
    data class VipLimit(
        val gender: Gender,
        val hasPhotos: Boolean,
        val ageRange: IntRange,
        val country: Country
    )
}
