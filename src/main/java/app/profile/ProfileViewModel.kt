/*
 * Drives a profile screen for one profileId. It loads the profile, up to two feed posts, bought
 * shop items and passed tests, and turns repository callbacks and coroutine results into LiveData
 * values and one-shot LiveEvent signals for the view. Loads and most actions toggle the private
 * progressState, and an observer combines it with the per-load flags into loadingState, so the
 * indicator stays on while any flagged load is pending. Loading starts from reloadProfile or when
 * the connectivity listener reports a connection, not from init. The observer and listener
 * registered in init are removed in onCleared, so both must stay paired.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.UserViolationReason
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.FeedsRepository
import app.messages.FriendsRepository
import app.messages.HeartRepository as HeartsRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.StatusCommentsRepository
import ru.dalmenix.search2.repositories.StoreRepository
import app.messages.TestRepository as TestsRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import resources.ResourceIds3
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.data.tests.TestData
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * ViewModel профиля: загрузка профиля, лимиты, друзья/игноры/жалобы, лента и лайки.
 *
 * Зависимости получаются через ServiceDelegate и ServiceLocator; ошибки — LiveEvent<TaborError>.
 * [isOwnProfile] отличает свой профиль.
 */
class ProfileViewModel(
    application: Application,
    private val profileId: Long
) : AndroidViewModel(application) {

    /**
     * Services behind these delegates are read through the by-properties below. The ServiceLocator
     * lookups after them run once, when the view model is built.
     */
    private val testsRepoDelegate = ServiceDelegate(TestsRepository::class.java)
    private val shopRepoDelegate = ServiceDelegate(StoreRepository::class.java)
    private val vipRepoDelegate = ServiceDelegate(FriendsRepository::class.java)
    private val photoRepoDelegate = ServiceDelegate(HeartsRepository::class.java)
    private val connectivityDelegate = ServiceDelegate(ConnectivityService::class.java)
    private val metricaDelegate = ServiceDelegate(MetricaRepository::class.java)

    private val mTestsRepo by testsRepoDelegate
    private val mStoreRepo by shopRepoDelegate
    private val mFriendsRepo by vipRepoDelegate
    private val mHeartsRepo by photoRepoDelegate
    private val mConnectivityService by connectivityDelegate
    private val metricaRepository by metricaDelegate

    private val ownProfileRepo =
        ServiceLocator.getService(AuthorizationRepository::class.java)
    private val profileRepo =
        ServiceLocator.getService(ProfilesRepository::class.java)
    private val feedRepo =
        ServiceLocator.getService(FeedsRepository::class.java)
    private val messageRepo =
        ServiceLocator.getService(StatusCommentsRepository::class.java)

    /**
     * Flags read by loadingObserver. Each load clears its flag before it sets progressState to
     * false, so the observer sees the cleared flag. With the feed finished but the shop pending,
     * false || true || false || false keeps loadingState true.
     */
    private var feedLoading = false
    private var shopLoading = false
    private var testsLoading = false
    /**
     * Set from the shop total, not from the list size; shopLoaded tells whether it is current.
     */
    private var shopHasItems = false
    /**
     * Total from the last tests response. It stays 0 until one arrives and keeps its old value
     * after a failed reload.
     */
    var testsCount = 0
        private set
    private var shopLoaded = false

    /**
     * Compared once at construction; a later change of the signed-in user id does not update it.
     */
    val isOwnProfile = ownProfileRepo.userId == profileId
    val profileFlow = profileRepo.observeProfile(profileId)
    val profileOpening = MutableLiveData<Boolean>()
    val ownProfile = profileRepo.observeProfile(ownProfileRepo.userId)
    val loadingState = MutableLiveData<Boolean>()
    /**
     * True only for a non-null profile with a nonzero id and a non-empty name, as decided by
     * screenVisibleTransformation.
     */
    val screenVisible = profileFlow.map(::screenVisibleTransformation)

    val errorEvent = LiveEvent<TaborError>()
    val likeErrorEvent = LiveEvent<TaborError>()

    val shopOpenEvent = LiveEvent<Void>()
    val feedOpenEvent = LiveEvent<Void>()
    val testsCountEvent = LiveEvent<Int>()
    val noPhotoEvent = LiveEvent<Void>()
    val photoLimitEvent = LiveEvent<Void>()

    val closedEvent = LiveEvent<Void>()
    val reasonErrorEvent = LiveEvent<String>()
    val profileErrorEvent = LiveEvent<String>()

    val feedLiveData = MutableLiveData<List<FeedListData>>()
    val retryEvent = LiveEvent<Unit>()
    val ownProfileEvent = LiveEvent<Void>()
    val photoLimitNoPhotoEvent = LiveEvent<Int>()
    val photoLimitWithPhotoEvent = LiveEvent<Int>()

    val paymentEvent = LiveEvent<Void>()
    val vipLimitAttemptEvent = LiveEvent<VipLimit>()
    val vipLimitEvent = LiveEvent<VipLimit>()
    val upgradeEvent = LiveEvent<Void>()
    val limitReachedEvent = LiveEvent<Void>()
    val vipLimitCountEvent = LiveEvent<Int>()
    val purchaseEvent = LiveEvent<Void>()

    /**
     * Takes profile events of the signed-in user only, whatever profileId this screen shows, and
     * emits their photosAvailableCount. Repeated counts are dropped, so 3, 3, 5 emits 3 then 5.
     * WhileSubscribed keeps the upstream collected only while something subscribes within
     * viewModelScope.
     */
    val testsFlow: SharedFlow<Int> = profileRepo.profileEvents
        .filter { it.id == ownProfileRepo.userId }
        .map { it.profileInfo.photosAvailableCount }
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Shared by every request below; any of them can set it, and the last write wins.
     */
    private val progressState = MutableLiveData<Boolean>()

    // The friend request can be sent again once the running one has ended
    val addFriendEnabled = progressState.map { !it }

    // общий индикатор загрузки учитывает все незавершённые запросы
    private val loadingObserver = Observer<Boolean> { loading ->
        loadingState.value = loading || shopLoading || feedLoading || testsLoading
    }

    /**
     * Only a change to connected triggers a reload; losing the connection does nothing here.
     */
    private val connectivityListener = ConnectivityService.OnStateChangeListener { connected ->
        if (connected) {
            loadProfile()
        }
    }

    /**
     * Used only by coroutines launched with it. Their try/finally resets progressState, and the
     * exception then reaches this handler.
     */
    private val ioExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is TaborErrorException) {
                errorEvent.post(exception.error)
            } else {
                // A non-Tabor exception with a null localizedMessage posts no event at all.
                exception.localizedMessage?.let {
                    errorEvent.post(TaborError.makeErrorWithString(it))
                }
            }
        }
    }

    /**
     * The owner-profile metric is sent once per view model, not once per reload.
     */
    init {
        if (isOwnProfile) {
            metricaRepository.postOpenOwnerProfile()
        }
        progressState.observeForever(loadingObserver)
        mConnectivityService.registerListener(connectivityListener)
    }

    fun reloadProfile() {
        loadProfile()
    }

    /**
     * On success the matching post object is changed in place and the same list is posted again,
     * so observers are notified even though the reference is unchanged. If no post has that id, or
     * the list is null, the unchanged value is still reposted. Errors go to likeErrorEvent rather
     * than errorEvent.
     */
    fun likePost(postId: Long) {
        feedRepo.likePost(postId, object : FeedsRepository.PostLikeCallback {
            override fun onError(error: TaborError?) {
                likeErrorEvent.post(error)
            }

            override fun onSuccess(
                feedLikesStatus: FeedLikesStatus,
                id: Long
            ) {
                val current = feedLiveData.value
                val feedListData = current?.firstOrNull { it.post.id == id }
                feedListData?.let {
                    val status = feedLikesStatus
                    it.post.apply {
                        isLikedByMe = status.isLikedByMe
                        isDislikedByMe = status.isDislikedByMe
                        rating = status.post.rating
                    }
                }
                feedLiveData.postValue(feedLiveData.value)
            }
        })
    }

    /**
     * Same in-place update as likePost, driven by the dislike request. Both write isLikedByMe,
     * isDislikedByMe and rating from the returned status.
     */
    fun dislikePost(postId: Long) {
        feedRepo.dislikePost(postId, object : FeedsRepository.PostDislikeCallback {
            override fun onError(error: TaborError?) {
                likeErrorEvent.post(error)
            }

            override fun onSuccess(
                feedLikesStatus: FeedLikesStatus,
                id: Long
            ) {
                val current = feedLiveData.value
                val feedListData = current?.firstOrNull { it.post.id == id }
                feedListData?.let {
                    val status = feedLikesStatus
                    it.post.apply {
                        isLikedByMe = status.isLikedByMe
                        isDislikedByMe = status.isDislikedByMe
                        rating = status.post.rating
                    }
                }
                feedLiveData.postValue(feedLiveData.value)
            }
        })
    }

    /**
     * Error codes are tested in this order and the first match wins, so an error carrying several
     * codes takes the earliest branch. Codes 110 and 112 both post the first error text to
     * profileErrorEvent; unmatched errors go to reasonErrorEvent.
     */
    fun checkAccess() {
        mHeartsRepo.getOfferHeartPossibility(profileId, object : HeartsRepository.OfferHeartPossibilityCallback {
            override fun onError(error: TaborError) {
                if (error.hasError(105)) {
                    closedEvent.clear()
                } else if (error.hasError(100)) {
                    noPhotoEvent.clear()
                } else if (error.hasError(110)) {
                    profileErrorEvent.post(error.firstErrorText)
                } else if (error.hasError(114)) {
                    photoLimitEvent.clear()
                } else if (error.hasError(112)) {
                    profileErrorEvent.post(error.firstErrorText)
                } else {
                    reasonErrorEvent.post(error.firstErrorText)
                }
            }

            // The Boolean result is not read; any successful answer takes this branch.
            override fun onResult(result: Boolean) {
                noPhotoEvent.clear()
            }
        })
    }

    /**
     * Forces a fresh profile fetch and reloads shop and tests together. Unlike loadProfile, it
     * skips the feed and loads the shop for the own profile too.
     */
    fun reloadShopData() {
        profileRepo.fetchProfile(profileId, true, isOwnProfile, force = true, callback = object : ProfilesRepository.ProfileCallback {
            override fun onError(error: TaborError) {
                progressState.value = false
                errorEvent.post(error)
            }

            override fun onProfile(data: ProfileData) {
                progressState.value = false
            }
        })
        loadShop()
        loadTests()
    }

    /**
     * Sends a friend request and posts retryEvent only when the request returns without throwing.
     * Any exception becomes an errorEvent, with a TaborErrorException keeping its own error, and
     * finally always clears progressState.
     */
    fun loadVipLimits() {
        viewModelScope.launch {
            progressState.value = true
            try {
                profileRepo.sendFriendRequest(profileId)
                retryEvent.post(Unit)
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    errorEvent.post(e.error)
                } else {
                    errorEvent.post(TaborError.makeErrorWithString(e.message))
                }
            } finally {
                progressState.value = false
            }
        }
    }

    /**
     * Ignores the profile. Failures are not caught here; they reach ioExceptionHandler after
     * finally has cleared progressState.
     */
    fun loadShopLimits() {
        viewModelScope.launch(ioExceptionHandler) {
            progressState.value = true
            try {
                profileRepo.ignoreProfile(profileId)
            } finally {
                progressState.value = false
            }
        }
    }

    /**
     * The complaint and the ignore run in sequence, so if the complaint throws, the ignore is
     * skipped. A null text is sent as an empty string.
     */
    fun reportProfile(reason: UserViolationReason, text: String?) {
        viewModelScope.launch(ioExceptionHandler) {
            progressState.value = true
            try {
                profileRepo.complainAboutUser(profileId, reason, text.orEmpty())
                profileRepo.ignoreProfile(profileId)
            } finally {
                progressState.value = false
            }
        }
    }

    /**
     * Returns the Job so a caller can wait for or cancel removal of the outgoing request. Errors
     * are posted, not rethrown.
     */
    fun loadVipStatus(): Job = viewModelScope.launch {
        progressState.value = true
        try {
            try {
                mFriendsRepo.removeOutRequest(profileId)
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    errorEvent.post(e.error)
                } else {
                    errorEvent.post(TaborError.makeErrorWithString(e.message))
                }
            }
        } finally {
            progressState.value = false
        }
    }

    /**
     * Sends the complaint only, without the ignore step of reportProfile; errors go to
     * ioExceptionHandler.
     */
    fun sendReport(reason: UserViolationReason, text: String?) {
        viewModelScope.launch(ioExceptionHandler) {
            progressState.value = true
            try {
                profileRepo.complainAboutUser(profileId, reason, text.orEmpty())
            } finally {
                progressState.value = false
            }
        }
    }

    /**
     * Each limits outcome is forwarded to its own event, and only success and onError set
     * profileOpening back to false. The reserved id comes from a string resource parsed with
     * toLong, which throws for non-numeric text.
     */
    fun requestPhotoLimits() {
        profileOpening.value = true
        // для профиля, заданного в ресурсах, лимиты не запрашиваются
        val reservedProfileId = getApplication<Application>().getString(ResourceIds3.reserved_profile_id).toLong()
        // When the ids match, the event is signalled and the limits request below is never sent.
        if (profileId == reservedProfileId) {
            ownProfileEvent.clear()
            return
        }
        profileRepo.fetchMessagesLimits(profileId, object : ProfilesRepository.MessagesLimitsCallback {
            override fun onUnlimited() {
                upgradeEvent.clear()
            }

            override fun onVipRequired() {
                vipLimitEvent.clear()
            }

            override fun onLimitWithPhoto(limit: Int) {
                photoLimitWithPhotoEvent.postValue(limit)
            }

            override fun onRestricted() {
                limitReachedEvent.clear()
            }

            override fun onLimitReached() {
                ownProfileEvent.clear()
            }

            override fun onSearchParams(
                gender: Gender,
                hasPhotos: Boolean,
                ageRange: IntRange,
                country: Country
            ) {
                // The four search parameters are bundled into one VipLimit value for the observer.
                vipLimitAttemptEvent.post(VipLimit(gender, hasPhotos, ageRange, country))
            }

            override fun onPhotosRequired() {
                paymentEvent.clear()
            }

            override fun onLimitWithoutPhoto(limit: Int) {
                photoLimitNoPhotoEvent.postValue(limit)
            }

            override fun onLimitWithVip(limit: Int) {
                vipLimitCountEvent.postValue(limit)
            }

            override fun onNoPhotos() {
                purchaseEvent.clear()
            }

            override fun success() {
                profileOpening.value = false
            }

            override fun onError(error: TaborError) {
                profileOpening.value = false
                errorEvent.post(error)
            }
        })
    }

    /**
     * Same flow as loadVipStatus but removes the friend, and likewise returns the Job.
     */
    fun refreshVipStatus(): Job = viewModelScope.launch {
        progressState.value = true
        try {
            try {
                mFriendsRepo.removeFriend(profileId)
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    errorEvent.post(e.error)
                } else {
                    errorEvent.post(TaborError.makeErrorWithString(e.message))
                }
            }
        } finally {
            progressState.value = false
        }
    }

    /**
     * Same flow as loadVipStatus but removes the ignore, and likewise returns the Job.
     */
    fun refreshSubscription(): Job = viewModelScope.launch {
        progressState.value = true
        try {
            try {
                mFriendsRepo.removeIgnore(profileId)
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    errorEvent.post(e.error)
                } else {
                    errorEvent.post(TaborError.makeErrorWithString(e.message))
                }
            }
        } finally {
            progressState.value = false
        }
    }

    /**
     * Updates the status for profileId with the given text through the status repository.
     * progressState stays on until either callback runs.
     */
    fun sendMessage(text: String) {
        progressState.value = true
        messageRepo.updateStatus(profileId, text, object : StatusCommentsRepository.StatusCallback {
            override fun onFailure(error: TaborError) {
                progressState.value = false
                errorEvent.post(error)
            }

            override fun onSuccess() {
                progressState.value = false
            }
        })
    }

    /**
     * Does nothing until a shop load has succeeded. Because loadShop resets shopLoaded, calls made
     * during a reload or after a failed one are dropped. Once loaded, it picks the shop event when
     * the bought total was above 0, and the feed event otherwise.
     */
    fun dispatchPendingEvent() {
        if (!shopLoaded) return
        if (shopHasItems) {
            shopOpenEvent.clear()
        } else {
            feedOpenEvent.clear()
        }
    }

    /**
     * Removes the forever observer and the connectivity listener added in init. Without this, the
     * connectivity service would keep calling loadProfile on a cleared view model.
     */
    override fun onCleared() {
        progressState.removeObserver(loadingObserver)
        mConnectivityService.unregisterListener(connectivityListener)
    }

    /**
     * Starts up to four requests in parallel: profile, feed, shop (for other users only) and
     * tests. Unlike in reloadShopData, the profile fetch here is not forced.
     */
    private fun loadProfile() {
        profileRepo.fetchProfile(profileId, true, isOwnProfile, callback = object : ProfilesRepository.ProfileCallback {
            override fun onError(error: TaborError) {
                progressState.value = false
                errorEvent.post(error)
            }

            override fun onProfile(data: ProfileData) {
                progressState.value = false
            }
        })

        feedLoading = true
        progressState.value = true
        feedRepo.loadUserFeeds(profileId, object : FeedsRepository.FeedsCallback {
            override fun onSuccess(
                feedListData: List<FeedListData>
            ) {
                // Keeps at most the first two posts. For 5 posts the range is 0 until 2, for 1
                // post it is 0 until 1, and an empty list stays empty.
                feedLiveData.value = feedListData.slice(0 until minOf(2, feedListData.size))
                feedLoading = false
                progressState.value = false
            }

            // A failed feed load leaves the earlier feed list in place and posts no error.
            override fun onError(error: TaborError) {
                feedLoading = false
                progressState.value = false
            }
        })

        if (!isOwnProfile) {
            loadShop()
        }
        loadTests()
    }

    /**
     * For example, an id of 0 or a name that is "" or null gives false even when data is present.
     */
    private fun screenVisibleTransformation(data: ProfileData?): Boolean {
        return data != null && data.id != 0L && !data.profileInfo.name.isNullOrEmpty()
    }

    /**
     * Marks the shop as not loaded first, so dispatchPendingEvent waits for this response.
     */
    private fun loadShop() {
        shopLoaded = false
        shopLoading = true
        progressState.value = true
        mStoreRepo.loadBoughtShopItems(requireCounter = true, callback = object : StoreRepository.BoughtItemsListener {
            override fun onItemsLoaded(
                items: List<ShopItemData>,
                total: Int,
                page: Int
            ) {
                shopLoading = false
                // Uses the reported total, not items.size; a total of 0 means no items.
                shopHasItems = total > 0
                shopLoaded = true
                progressState.value = false
            }

            override fun onError(error: TaborError) {
                shopLoading = false
                progressState.value = false
                errorEvent.post(error)
            }
        })
    }

    /**
     * Runs for the shown profileId whether or not it is the own profile.
     */
    private fun loadTests() {
        testsLoading = true
        progressState.value = true
        mTestsRepo.fetchUserPassedTests(profileId, requireCounter = true, callback = object : TestsRepository.UserPassedTestsCallback {
            override fun onUserPassedTestsLoaded(
                tests: List<TestData>,
                total: Int,
                page: Int
            ) {
                testsLoading = false
                testsCount = total
                if (total > 0) {
                    // The event fires only for a positive total, while testsCount is still
                    // updated, for example to 0.
                    testsCountEvent.post(total)
                }
                progressState.value = false
            }

            override fun onFailure(error: TaborError) {
                testsLoading = false
                progressState.value = false
                errorEvent.post(error)
            }
        })
    }

    /**
     * Holds the search parameters from onSearchParams. As a data class, two values with equal
     * fields compare equal.
     */
    data class VipLimit(
        val gender: Gender,
        val hasPhotos: Boolean,
        val ageRange: IntRange,
        val country: Country
    )
}
