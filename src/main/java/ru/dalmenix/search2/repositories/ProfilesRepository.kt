/*
 * Keeps locally stored profiles in step with the server. Each method builds a client command and
 * sends it through taborClient. On success it loads the profile from profilesDao, copies the
 * command's result fields into profileInfo and saves it back, and some methods also update the
 * friends storage and the counters. Callback-style methods return at once and finish inside
 * BaseCallback subclasses, while suspend methods wait on awaitCommand or wrap that callback path
 * in suspendCoroutine. Several fetches share one time tracker keyed by tag, so a repeat for the
 * same profile within 5000 is refused or answered from the cache. Every profile saved to the dao
 * is re-emitted on profileEvents, and profileLiveData holds the last VelsaVik result, which
 * updateVelsaVik reads.
 */
package ru.dalmenix.search2.repositories

import app.messages.CallRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.call.NoOpCallback
import ru.dalmenix.search2.dao.ComplaintType
import app.data.CounterRepository
import app.data.FriendsStorage
import app.data.ProfileDao
import app.data.UserViolationReason
import app.delegates.TimeTrackerFactory
import app.delegates.awaitCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.FriendshipRequestCommand
import ru.dalmenix.search2.client.commands.GetDeleteSettingsCommand
import ru.dalmenix.search2.client.commands.IgnoreProfileCommand
import ru.dalmenix.search2.client.commands.IsFriendCommand
import ru.dalmenix.search2.client.commands.ProfileCommand
import ru.dalmenix.search2.client.commands.VelsaVikCommand
import ru.dalmenix.search2.client.commands.ProfilePhotosCommand
import ru.dalmenix.search2.client.commands.ProfilePhotosCountCommand
import ru.dalmenix.search2.client.commands.PutDeleteSettingsCommand
import ru.dalmenix.search2.client.commands.RemoveFriendshipCommand
import ru.dalmenix.search2.client.commands.RemoveIgnoreCommand
import ru.dalmenix.search2.client.commands.StatusType
import ru.dalmenix.search2.client.commands.UpdateVelsaVikCommand
import ru.dalmenix.search2.client.commands.UsersComplaintCommand
import ru.dalmenix.search2.client.commands.friends.GetFriendsCommand
import ru.dalmenix.search2.client.commands.messages.GetMessagesLimitsCommand
import ru.dalmenix.search2.client.commands.profiles.GetProfileSearchPositionCommand
import ru.dalmenix.search2.client.commands.profiles.PutBirthDateCommand
import ru.dalmenix.search2.client.commands.profiles.PutGenderCommand
import ru.dalmenix.search2.client.commands.services.GetInvisibleStateCommand
import ru.dalmenix.search2.client.commands.services.GetProfileHideStateCommand
import ru.dalmenix.search2.client.commands.services.PutProfileHideStateCommand
import ru.dalmenix.search2.client.commands.settings.GetUserEmailCommand
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.HideProfileStateData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.ranges.IntRange
import org.joda.time.DateTime
import ru.dalmenix.search2.data.enums.OnlineStatus
import org.joda.time.LocalDate
import org.joda.time.Period

/**
 * The dao, friends storage and counters are shared with the rest of the app. Writes made here
 * reach observers through the dao rather than through return values.
 */
class ProfilesRepository(
    timeTrackerFactory: TimeTrackerFactory,
    private val taborClient: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val friendsDao: FriendsStorage,
    private val countersDao: CounterRepository,
    private val authRepo: AuthorizationRepository,
    private val callRepo: CallRepository
) {
    companion object

    /**
     * Coroutines launched here run on the main dispatcher, including the profileEvents emissions
     * and the request launch in fetchProfile.
     */
    private val scope = MainScope()
    /**
     * One tracker group is used for every throttle tag in this class. The group is named after the
     * class's simple name, so fetchProfile, fetchBalance and fetchFriendshipStatus share its
     * timestamps.
     */
    private val timeTracker: TimeTrackerFactory.TimeTracker by lazy {
        timeTrackerFactory.forGroup(javaClass.simpleName)
    }
    /**
     * Written only by VelsaVikCallback through postValue, either with a loaded profile or with
     * null, and read by updateVelsaVik.
     */
    val profileLiveData = MutableLiveData<ProfileData>()

    /**
     * Created with default settings, so there is no replay. A profile saved while nothing is
     * collecting is not delivered later.
     */
    val profileEvents = MutableSharedFlow<ProfileData>()

    init {
        // Re-publish every profile saved to the dao as an event
        profilesDao.addListener { _, data ->
            if (data != null) {
                // The listener may run outside a coroutine, so each emission is launched on the
                // main scope. This lets emit suspend for slow collectors without blocking the dao.
                scope.launch { profileEvents.emit(data) }
            }
        }
    }

    /**
     * Returns false without sending anything when isWithinInterval reports the tag inside 5000.
     * Otherwise it marks the tag and returns true before the reply arrives, so true means only
     * that a request went out.
     */
    fun fetchBalance(profileId: Long): Boolean {
        val tag = "fetchBalance_$profileId"
        if (timeTracker.isWithinInterval(tag, 5000)) {
            return false
        }
        timeTracker.markNow(tag)
        // Only the fourth flag is set. This is the same position fetchProfile sets for an owner's
        // full fetch, whose callback copies balance; here the callback copies the balance field
        // and nothing else.
        val command =
            ProfileCommand(
                profileId,
                false,
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
            )
        taborClient.request(
            this,
            command,
            object : CoreTaborClient.DefaultCallback() {
                override fun onSuccess() {
                    val profile = profilesDao.loadProfile(profileId)
                    profile.profileInfo.balance = command.balance
                    profilesDao.updateProfile(profile)
                }
            },
        )
        return true
    }

    fun refreshProfile(id: Long) {
        // A forced refresh is not possible through this path. This call is throttled like any full
        // fetch and can be silently dropped.
        fetchProfile(id, full = true, owner = false, hiddenVisit = true)
    }

    suspend fun fetchIsFriend(profileId: Long): Boolean {
        val command = IsFriendCommand(profileId)
        taborClient.awaitCommand(this, command)
        val profile = profilesDao.loadProfile(profileId)
        profile.profileInfo.isFriend = command.status
        profilesDao.updateProfile(profile)
        // An accepted outgoing request is moved into the friends list. The stored entry is removed
        // and then given the AllFriends list type. A friend whose entry has any other list type is
        // left unchanged.
        if (command.status && friendsDao.findByProfile(profileId).listType == FriendListType.OutRequests) {
            friendsDao.removeProfile(profileId)
            friendsDao.setListType(profileId, FriendListType.AllFriends)
        }
        return command.status
    }

    fun fetchProfile(
        profileId: Long,
        full: Boolean,
        owner: Boolean,
        hiddenVisit: Boolean = false,
        force: Boolean = false,
        callback: ProfileCallback? = null,
    ): Boolean {
        // Two tags per profile, for example "fetchProfile_42_full" and "fetchProfile_42". A full
        // fetch at t=0 marks both, so a short or full fetch at t=3s is refused. A short fetch at
        // t=0 marks only the short tag, so a full fetch at t=3s still goes out.
        val fullTag = "fetchProfile_" + profileId + "_full"
        val shortTag = "fetchProfile_$profileId"
        // Requests for the same profile are throttled to one per 5 seconds unless forced
        if (!force) {
            if (timeTracker.isWithinInterval(fullTag, 5000)) {
                return false
            }
            if (!full && timeTracker.isWithinInterval(shortTag, 5000)) {
                return false
            }
        }
        if (full) {
            timeTracker.markNow(fullTag)
        }
        timeTracker.markNow(shortTag)
        // With full false, every flag after hiddenVisit is false. With full true and owner false,
        // the flags read hiddenVisit, true, true, false, true, then six true, then false. An owner
        // reverses the fourth flag, the last flag and the six in between.
        val command =
            ProfileCommand(
                profileId,
                hiddenVisit,
                full,
                full,
                owner && full,
                full,
                !owner && full,
                !owner && full,
                !owner && full,
                !owner && full,
                !owner && full,
                !owner && full,
                owner && full,
            )
        // The request is sent from a launched coroutine, so the method returns true before the
        // request is made. The callback later writes the dao and reports to the optional
        // ProfileCallback.
        scope.launch {
            taborClient.request(
                this,
                command,
                ProfileUpdateCallback(this@ProfilesRepository, profileId, command, owner, full, callback, shortTag, fullTag),
            )
        }
        return true
    }

    fun requestVelsaVik() {
        val cmd = VelsaVikCommand()
        // The callback posts the result to profileLiveData and, when data is present, stores that
        // profile.
        taborClient.request(this, cmd, VelsaVikCallback(cmd, this))
    }

    /**
     * Suspends until the callback path finishes. When the throttle refuses the fetch, no callback
     * will ever fire, so the cached dao profile is returned at once instead.
     */
    suspend fun getProfile(
        id: Long,
        full: Boolean,
        owner: Boolean,
        hiddenVisit: Boolean,
        force: Boolean,
    ): ProfileData = suspendCoroutine { cont ->
        val requested = fetchProfile(id, full, owner, hiddenVisit, force, ProfileLoadCallback(cont))
        if (!requested) {
            // This branch prevents the continuation from hanging forever on a refused request,
            // which would never reach ProfileLoadCallback.
            cont.resume(profilesDao.loadProfile(id))
        }
    }

    suspend fun sendFriendRequest(profileId: Long) {
        val command = FriendshipRequestCommand(profileId)
        taborClient.awaitCommand(this, command)
        val profile = profilesDao.loadProfile(profileId)
        profile.profileInfo.isFriend = command.isFriend
        profile.profileInfo.isRequestOutPresent = command.isRequestOutPresent
        profilesDao.updateProfile(profile)
        // When the request makes the user a friend immediately, the entry gets the AllFriends list
        // type and the AllFriends counter goes up by 1. When only an outgoing request results, the
        // entry gets the OutRequests type. When neither is reported, the friends storage is left
        // as it was.
        if (command.isFriend) {
            friendsDao.setListType(profileId, FriendListType.AllFriends)
            countersDao.increment(CounterType.AllFriends, 1)
        } else if (command.isRequestOutPresent) {
            friendsDao.setListType(profileId, FriendListType.OutRequests)
        }
    }

    /**
     * Merges a ProfileCommand reply into the stored profile. The basic fields are always copied,
     * and the detailed fields only when full is set, with an owner/non-owner split. The caller is
     * then notified. The throttle tags are held here but not read in the shown callbacks.
     */
    private class ProfileUpdateCallback(
        private val repo: ProfilesRepository,
        private val profileId: Long,
        private val command: ProfileCommand,
        private val owner: Boolean,
        private val full: Boolean,
        private val callback: ProfileCallback?,
        private val shortTag: String,
        private val fullTag: String,
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            val profile = repo.profilesDao.loadProfile(profileId)
            profile.profileInfo.apply {
                name = command.name
                age = command.age
                birthdate = command.birthdate
                gender = command.gender
                avatar = command.avatar
                country = command.country
                cityId = command.cityId
                city = command.city
                vip = command.vip
                zodiac = command.zodiac
                albumsCount = command.albumsCount
                photosCount = command.photosCount
                photosAvailableCount = command.confirmedPhotosCount
                status = command.status
            }
            // For the owner's own profile this flag is set on every successful fetch, whether
            // short or full.
            if (owner) {
                profile.profileInfo.canOutgoingCall = true
            }
            if (full) {
                profile.profileInfo.giftsLoaded = true
                // Gifts from the reply replace stored gifts with the same id and are placed at the
                // front. For example, cached [A, B] and a reply of [B, C] become [A] after the
                // removal, then [B, C, A].
                profile.giftDataList.removeAll { gift -> command.giftDataList.any { it.id == gift.id } }
                profile.giftDataList.addAll(0, command.giftDataList)
                profile.profileInfo.giftsCount = command.giftsCount
                profile.profileInfo.apply {
                    lookForGender = command.lookForGender
                    lookForAgeStart = command.lookForAgeStart
                    lookForAgeStop = command.lookForAgeStop
                    body = command.body
                    height = command.height
                    weight = command.weight
                    eyes = command.eyes
                    appearance = command.appearance
                    goals = command.goals
                    partnerPri = command.partnerPri
                    family = command.family
                    relations = command.relations
                    orientation = command.orientation
                    child = command.child
                    housing = command.housing
                    support = command.support
                    finance = command.finance
                    transport = command.transport
                    education = command.education
                    life = command.life
                    characterInfo = command.characterInfo
                    interests = command.interests
                    smoking = command.smoking
                    alcohol = command.alcohol
                    activity = command.activity
                    profession = command.profession
                    about = command.about
                    partnerId = command.partnerId
                    partnerName = command.partnerName
                    mayChangeBirthDate = command.mayChangeBirthDate
                    mayChangeGender = command.mayChangeGender
                    mayChangeUserNameFree = command.mayChangeUserNameFree
                    regDate = command.regDate
                    removedLong = command.removedLong
                    // The owner's own profile takes balance and phone from the reply and is marked
                    // as just seen on Android. Another user's profile takes the relationship,
                    // ignore and presence fields from the reply, and the blocked flag is cleared.
                    if (owner) {
                        balance = command.balance
                        phone = command.phone
                        lastVisitTime = DateTime.now()
                        onlineStatus = OnlineStatus.Android
                    } else {
                        isFriend = command.isFriend
                        isIgnored = command.isIgnored
                        isPartialIgnored = command.isPartialIgnored
                        isOppositeIgnored = command.isOppositeIgnored
                        isRequestOutPresent = command.isRequestOutPresent
                        ableToSympathyVote = command.ableToSympathyVote
                        lastVisitTime = command.lastVisitTime
                        onlineStatus = command.onlineStatus
                        isBlocked = false
                    }
                }
            }
            // Saving triggers the dao listener set up in init, so the profile is also emitted on
            // profileEvents before the callback runs.
            repo.profilesDao.updateProfile(profile)
            callback?.onProfile(profile)
        }

        /**
         * No dao write happens on failure. A waiting getProfile or getProfileInfo is resumed with
         * an exception.
         */
        override fun onFailure(error: TaborError) {
            callback?.onError(error)
        }
    }

    private class VelsaVikCallback(
        private val command: VelsaVikCommand,
        private val repo: ProfilesRepository,
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // Without data the live value is set to null. postValue may be called from any thread,
            // but the value is applied later on the main thread, so updateVelsaVik may still read
            // the old value just after this runs.
            if (command.hasData) {
                val profileData = repo.profilesDao.loadProfile(command.id)
                profileData.profileInfo.apply {
                    name = command.userName
                    age = command.age
                    gender = command.gender
                    avatar = command.avatar
                    country = command.country
                    city = command.cityName
                    greeting = command.greeting
                }
                repo.profilesDao.updateProfile(profileData)
                repo.profileLiveData.postValue(profileData)
            } else {
                repo.profileLiveData.postValue(null)
            }
        }

        override fun onFailure(error: TaborError) {}
    }

    /**
     * Bridges ProfileCallback to a coroutine. A TaborError becomes a plain Exception carrying the
     * error's string form, which is thrown from the suspended getProfile.
     */
    private class ProfileLoadCallback(
        private val continuation: Continuation<ProfileData>,
    ) : ProfileCallback {
        override fun onProfile(profileData: ProfileData) {
            continuation.resume(profileData)
        }

        override fun onError(error: TaborError) {
            continuation.resumeWithException(Exception(error.toString()))
        }
    }

    suspend fun getHideProfileState(): HideProfileStateData {
        val command = GetProfileHideStateCommand()
        taborClient.awaitCommand(this, command)
        // The three fields are copied unchanged from the command after the reply.
        return HideProfileStateData(command.finished, command.progress, command.endDate)
    }

    suspend fun isInvisible(): Boolean {
        val command = GetInvisibleStateCommand()
        taborClient.awaitCommand(this, command)
        return command.isActive
    }

    suspend fun loadProfile(id: Long): ProfileData {
        // A cached profile without a name has not been loaded yet
        var cached = withContext(Dispatchers.IO) {
            val data = profilesDao.loadProfile(id)
            if (data.profileInfo.name.isBlank()) null else data
        }
        if (cached != null) {
            return cached
        }
        // On a cache miss this does a short, non-owner, hidden-visit fetch without force. If the
        // throttle refuses it, the cached profile with the blank name is still returned.
        return getProfile(id, false, false, true, false)
    }

    suspend fun getUserEmail(): String {
        val command = GetUserEmailCommand()
        taborClient.awaitCommand(this, command)
        return command.email
    }

    fun getCurrentUserId(): Long {
        return authRepo.userId
    }

    /**
     * Unlike loadProfile, this returns whatever the dao holds without checking for a name and
     * never contacts the server.
     */
    suspend fun loadCachedProfile(id: Long): ProfileData? {
        return withContext(Dispatchers.IO) {
            profilesDao.loadProfile(id)
        }
    }

    fun profileFlow(id: Long): Flow<ProfileData> {
        // Converts the dao's LiveData into a Flow, so values arrive only while the flow is
        // collected.
        return observeProfile(id).asFlow()
    }

    fun observeProfile(profileId: Long): LiveData<ProfileData> {
        return profilesDao.observeProfile(profileId)
    }

    /**
     * Asks the server for the profile's info and returns its count of confirmed photos.
     */
    suspend fun fetchConfirmedPhotosAmount(profileId: Long): Int {
        // Only the second flag is set, which is the position fetchProfile ties to full. Nothing is
        // written to the dao; the count is read straight off the command.
        val command = ProfileCommand(profileId, false, true, false, false, false, false, false, false, false, false, false, false)
        taborClient.awaitCommand(this, command)
        return command.confirmedPhotosCount
    }

    suspend fun fetchSearchPosition(): Int {
        val command = GetProfileSearchPositionCommand()
        taborClient.awaitCommand(this, command)
        return command.rate
    }

    suspend fun isRequestOut(profileId: Long): Boolean {
        // Reads local friends storage only, so the result can lag behind the server until a
        // friends or profile fetch updates it.
        return friendsDao.findByProfile(profileId).listType == FriendListType.OutRequests
    }

    suspend fun ignoreProfile(profileId: Long) {
        val command = IgnoreProfileCommand(profileId)
        taborClient.awaitCommand(this, command)
        val profile = profilesDao.loadProfile(profileId)
        // Both ignore directions are set locally after the command succeeds, and the friends entry
        // is moved to the IgnoreList type.
        with(profile.profileInfo) {
            isIgnored = true
            isOppositeIgnored = true
        }
        profilesDao.updateProfile(profile)
        friendsDao.setListType(profileId, FriendListType.IgnoreList)
    }

    suspend fun processSympathyVote(
        dataItem: SympathyVoteUser?,
    ): SympathyVoteUser = coroutineScope {
        // A null item throws IllegalStateException. A non-null item is returned as it is.
        checkNotNull(dataItem)
    }

    fun removeFriend(
        id: Long,
        callback: OperationCallback? = null,
    ) {
        val command = RemoveFriendshipCommand(id)
        taborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onFailure(error: TaborError) {}

                // After a successful removal both friendship flags are cleared, the friends entry
                // is deleted, and the AllFriends counter goes down by 1. Failures leave local
                // state untouched.
                override fun onSuccess() {
                    val profile = profilesDao.loadProfile(id)
                    with(profile.profileInfo) {
                        isFriend = false
                        isRequestOutPresent = false
                    }
                    profilesDao.updateProfile(profile)
                    friendsDao.removeProfile(id)
                    countersDao.increment(CounterType.AllFriends, -1)
                }
            },
        )
    }

    fun removeIgnore(
        id: Long,
        callback: OperationCallback? = null,
    ) {
        val command = RemoveIgnoreCommand(id)
        taborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onFailure(error: TaborError) {}

                override fun onSuccess() {
                    val profile = profilesDao.loadProfile(id)
                    with(profile.profileInfo) {
                        isOppositeIgnored = false
                        // The ignore flag falls back to the partial-ignore value, so a profile
                        // that is still partly ignored keeps isIgnored true after the full ignore
                        // is lifted.
                        isIgnored = isPartialIgnored
                        isFriend = false
                        isRequestOutPresent = false
                    }
                    profilesDao.updateProfile(profile)
                    // The entry is deleted, not moved to another list type, so the profile
                    // disappears from every locally stored list.
                    friendsDao.removeProfile(id)
                }
            },
        )
    }

    interface OperationCallback

    suspend fun updateDeleteSettings(enabled: Boolean): Boolean {
        val command = PutDeleteSettingsCommand(enabled)
        taborClient.awaitCommand(this, command)
        // Returns the server's updated flag rather than the requested value, so false can mean the
        // change was not applied.
        return command.updated
    }

    suspend fun setProfileHidden(value: Boolean) {
        val command = PutProfileHideStateCommand(value)
        taborClient.awaitCommand(this, command)
    }

    fun updateVelsaVik() {
        // Nothing is sent until requestVelsaVik has stored a profile.
        val profile = profileLiveData.value
        if (profile != null) {
            val currentProfile = profilesDao.loadProfile(authRepo.userId)
            // Pairs the stored VelsaVik profile id with the signed-in user's own gender, country,
            // city id and age taken from the dao. A reply of any kind is ignored.
            val cmd = UpdateVelsaVikCommand(
                profile.id,
                currentProfile.profileInfo.gender,
                currentProfile.profileInfo.country,
                currentProfile.profileInfo.cityId,
                currentProfile.profileInfo.age
            )
            taborClient.request(this, cmd, NoOpCallback())
        }
    }

    suspend fun setBirthDate(birthDate: LocalDate) {
        val command = PutBirthDateCommand(birthDate)
        taborClient.awaitCommand(this, command)
        // The local profile is updated only after the server accepts the new date. Further birth
        // date changes are then disallowed.
        val profile = profilesDao.loadProfile(getCurrentUserId())
        with(profile.profileInfo) {
            birthdate = birthDate
            mayChangeBirthDate = false
            // Age is the whole number of years from the start of that day until now. For example,
            // a birth date one day short of 30 years ago gives 29.
            age = Period(birthDate.toDateTimeAtStartOfDay(), DateTime.now()).years
        }
        profilesDao.updateProfile(profile)
    }

    suspend fun setGender(newGender: Gender) {
        val command = PutGenderCommand(newGender)
        taborClient.awaitCommand(this, command)
        // As with the birth date, the gender is changed locally only after the server confirms,
        // and further changes are then disallowed.
        val profile = profilesDao.loadProfile(getCurrentUserId())
        with(profile.profileInfo) {
            this.gender = newGender
            mayChangeGender = false
        }
        profilesDao.updateProfile(profile)
    }

    fun fetchMessagesLimits(userId: Long, callback: MessagesLimitsCallback) {
        val command = GetMessagesLimitsCommand(userId)
        // The reply is reported only through success or onError. The other MessagesLimitsCallback
        // methods are not called from this path.
        taborClient.request(this, command, MessageLimitsCallback(command, callback))
    }

    interface MessagesLimitsCallback {
        fun onSearchParams(gender: Gender, hasPhotos: Boolean, ageRange: IntRange, country: Country)

        fun success()

        fun onLimitWithPhoto(maxLimitWithPhoto: Int)

        fun onLimitWithoutPhoto(maxLimitWithoutPhoto: Int)

        fun onError(error: TaborError)

        fun onVipRequired()

        fun onPhotosRequired()

        fun onUnlimited()

        fun onLimitWithVip(maxLimitWithVip: Int)

        fun onNoPhotos()

        fun onLimitReached()

        fun onRestricted()
    }

    suspend fun complainAboutAlbumPhoto(
        profileId: Long,
        photoId: Long,
        commentId: Long,
    ) {
        sendComplaint(
            UsersComplaintCommand(
                profileId,
                ComplaintType.AlbumPhoto,
                photoId,
                commentId,
                null,
                null,
            ),
        )
    }

    suspend fun complainAboutFeedPost(
        profileId: Long,
        postId: Long,
        commentId: Long,
    ) {
        sendComplaint(
            UsersComplaintCommand(
                profileId,
                ComplaintType.FeedPostsAll,
                postId,
                commentId,
                null,
                null,
            ),
        )
    }

    suspend fun complainAboutPhoto(
        profileId: Long,
        photoId: Long,
        commentId: Long,
    ) {
        sendComplaint(
            UsersComplaintCommand(
                profileId,
                ComplaintType.Photo,
                photoId,
                commentId,
                null,
                null,
            ),
        )
    }

    suspend fun complainAboutStatus(
        profileId: Long,
        statusId: Long,
        commentId: Long,
    ) {
        sendComplaint(
            UsersComplaintCommand(
                profileId,
                ComplaintType.StatusUser,
                statusId,
                commentId,
                null,
                null,
            ),
        )
    }

    suspend fun complainAboutMessage(
        profileId: Long,
        reason: UserViolationReason,
        comment: String,
    ) {
        sendComplaint(
            UsersComplaintCommand(
                profileId,
                ComplaintType.Message,
                null,
                null,
                reason,
                comment,
            ),
        )
    }

    suspend fun complainAboutUser(
        profileId: Long,
        reason: UserViolationReason,
        comment: String,
    ) {
        sendComplaint(
            UsersComplaintCommand(
                profileId,
                ComplaintType.User,
                null,
                null,
                reason,
                comment,
            ),
        )
    }

    /**
     * Suspends until the server replies. A failed command surfaces however awaitCommand reports
     * errors, and nothing local is changed.
     */
    private suspend fun sendComplaint(command: UsersComplaintCommand) {
        taborClient.awaitCommand(this, command)
    }

    private class MessageLimitsCallback(
        private val command: GetMessagesLimitsCommand,
        private val callback: MessagesLimitsCallback,
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            callback.success()
        }

        override fun onFailure(error: TaborError) {
            callback.onError(error)
        }
    }

    /**
     * Defaults ask for page 0 of the AllFriends list. Results go only to the callback, and nothing
     * is stored in the friends dao here.
     */
    fun fetchFriends(page: Int = 0, listType: FriendListType = FriendListType.AllFriends, callback: FriendsCallback? = null) {
        val command = GetFriendsCommand(page, listType)
        taborClient.request(this, command, FriendsListCallback(callback, command))
    }

    private class FriendsListCallback(
        private val callback: FriendsCallback?,
        private val command: GetFriendsCommand,
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // The callback receives the command's list and page count as they are, so paging
            // across calls is up to the caller.
            callback?.onFriends(command.list, command.pagesCount)
        }

        override fun onFailure(error: TaborError) {
            callback?.onError(error)
        }
    }

    interface FriendsCallback {
        fun onFriends(friends: List<FriendData>, pagesCount: Int)

        fun onError(error: TaborError)
    }

    fun fetchFriendshipStatus(profileId: Long, callback: ProfileCallback?): Boolean {
        val tag = "fetchFriendshipStatus_$profileId"
        // Within the throttle interval the cached profile is reported instead
        if (timeTracker.isWithinInterval(tag, 5000)) {
            try {
                val profile = profilesDao.loadProfile(profileId)
                callback?.onProfile(profile)
                // Inside the interval, the cached profile counts as the answer and true is
                // returned without a request. If loading it throws, the error is reported and
                // false is returned.
                return true
            } catch (exception: Exception) {
                callback?.onError(TaborError(exception.message))
                return false
            }
        }
        timeTracker.markNow(tag)
        // Only the sixth through eighth flags are set. These are positions fetchProfile sets only
        // for a non-owner full fetch, whose callback also copies the friendship and ignore fields
        // read here.
        val command =
            ProfileCommand(
                profileId,
                false,
                false,
                false,
                false,
                false,
                true,
                true,
                true,
                false,
                false,
                false,
                false,
            )
        taborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    val profile = profilesDao.loadProfile(profileId)
                    with(profile.profileInfo) {
                        isFriend = command.isFriend
                        isIgnored = command.isIgnored
                        isOppositeIgnored = command.isOppositeIgnored
                        isPartialIgnored = command.isPartialIgnored
                    }
                    profilesDao.updateProfile(profile)
                    callback?.onProfile(profile)
                }

                override fun onFailure(error: TaborError) {
                    callback?.onError(error)
                }
            },
        )
        return true
    }

    suspend fun getPhotos2(profileId: Long, limit: Int): List<String?> {
        val command = ProfilePhotosCommand(profileId, ProfilePhotosCountCommand.StatusType.CONFIRMED, limit)
        // awaitCommand hands back the finished command, and its photo list is returned. Entries
        // may be null.
        return taborClient.awaitCommand(this, command).photos
    }

    suspend fun getPhotosCount2(profileId: Long): Int {
        val command = ProfilePhotosCountCommand(profileId, ProfilePhotosCountCommand.StatusType.CONFIRMED)
        // Asks only for confirmed photos, the same status getPhotos2 uses.
        return taborClient.awaitCommand(this, command).photosCount
    }

    suspend fun isDeleteEnabled(): Boolean {
        val command = GetDeleteSettingsCommand()
        taborClient.awaitCommand(this, command)
        // Reports the server's current setting, as opposed to updateDeleteSettings, which changes
        // it.
        return command.enable
    }

    interface ProfileCallback {
        fun onProfile(profileData: ProfileData)

        fun onError(error: TaborError)
    }

    /**
     * Always forces a full, non-owner, hidden-visit fetch, so the throttle cannot leave the
     * continuation waiting. Only the profileInfo part of the result is returned.
     */
    suspend fun getProfileInfo(id: Long): ProfileData.ProfileInfo? = suspendCoroutine { cont ->
        fetchProfile(id, true, false, true, true, ProfileInfoContinuation(cont))
    }

    /**
     * Like ProfileLoadCallback, but it resumes with profileInfo alone. Errors are rethrown as a
     * plain Exception built from the error's string form.
     */
    private class ProfileInfoContinuation(
        private val continuation: Continuation<ProfileData.ProfileInfo>,
    ) : ProfileCallback {
        override fun onProfile(profileData: ProfileData) {
            continuation.resume(profileData.profileInfo)
        }

        override fun onError(error: TaborError) {
            continuation.resumeWithException(Exception(error.toString()))
        }
    }
}
