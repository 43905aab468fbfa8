/*
 * Turns server command results into stored profile data and listener notifications. Callback
 * classes copy fields from a finished command onto the profile read from profilesDao, save it,
 * then notify an optional listener. Other paths publish through profileEvents or profileLiveData.
 * Sympathy-vote users are enriched by loading their profile info and photos at the same time on
 * the IO dispatcher, with each failure becoming null. A continuation adapter lets a callback-style
 * profile request be awaited from a suspend function.
 */
package app.messages

import android.annotation.SuppressLint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.ProfileCommand
import ru.dalmenix.search2.client.commands.VelsaVikCommand
import ru.dalmenix.search2.client.commands.friends.GetFriendsCommand
import ru.dalmenix.search2.client.commands.messages.GetMessagesLimitsCommand
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

class ProfileRepository {

    // Failures are swallowed: a failed load yields null
    private suspend fun SympathyVoteUser.loadUserInfo(): ProfileData.ProfileInfo? {
        // A local class that implements a suspend function type; it is created and invoked at once
        // below, so it adds no state.
        class ProfileInfoLoader : suspend () -> ProfileData.ProfileInfo?
        {
            override suspend fun invoke(): ProfileData.ProfileInfo? {
                // getOrNull turns any exception from the request into a null result, so the caller
                // never sees the error.
                return runCatching<ProfileData.ProfileInfo?> {
                    getProfileInfo(id)
                }.getOrNull()
            }
        }
        // The first pair of parentheses builds the loader and the second invokes it.
        return ProfileInfoLoader()()
    }

    private suspend fun SympathyVoteUser.loadSympathyList(): List<String>? {
        class SympathyListLoader : suspend () -> List<String>? {
            override suspend fun invoke(): List<String>? {
                return runCatching {
                    // Asks for the user's photos with the user's id and a fixed second argument of
                    // 6; an exception becomes null.
                    getPhotos2(id, 6)
                }.getOrNull()
            }
        }
        return SympathyListLoader()()
    }

    /**
     * Inner class, so it can reach the repository's private loaders. load is an extension on
     * CoroutineScope, so it must be called from inside a scope.
     */
    private inner class SympathyVoteLoader(private val user: SympathyVoteUser) {
        suspend fun CoroutineScope.load(): SympathyVoteUser {
            // Both async blocks start before either await, so the two loads run at the same time
            // and the wait lasts as long as the slower one.
            val info = async(Dispatchers.IO) { user.loadUserInfo() }
            val photos = async(Dispatchers.IO) { user.loadSympathyList() }
            // The two results are passed to copy by position, so they fill the first two
            // constructor parameters of SympathyVoteUser in that order. Either may be null when
            // its load failed.
            return user.copy(info.await(), photos.await())
        }
    }

    /**
     * Nested but not inner, so the repository has to be passed in. Calling an instance like a
     * function publishes the captured profile to profileEvents.
     */
    class ProfileDataEmitter(private val repository: ProfileRepository, private val data: ProfileData) {

        suspend operator fun invoke() {
            repository.profileEvents.emit(data)
        }
    }

    // Resumes a suspended profile request with the loaded profile info or the error
    private class ProfileInfoContinuation(private val continuation: Continuation<ProfileData.ProfileInfo>) :
        ProfileCallback {
        /**
         * Only the profileInfo part reaches the awaiting code. A continuation can be resumed only
         * once, so each request needs its own instance and only one of these methods may fire.
         */
        override fun onProfile(profileData: ProfileData) {
            continuation.resume(profileData.profileInfo)
        }

        /**
         * Wraps the error so that the suspended caller gets a TaborErrorException thrown at its
         * await point.
         */
        override fun onError(error: TaborError) {
            continuation.resumeWithException(TaborErrorException(error))
        }
    }

    // True when the command's gift list holds a gift with the same id
    private fun GiftData.hasId(command: ProfileCommand): Boolean {
        // Example: if the command holds gifts with ids 5 and 9, a stored gift with id 9 gives true
        // and one with id 7 gives false.
        return command.giftDataList.any { it.id == this.id }
    }

    /**
     * Applies a finished profile command to the stored profile. isOwn chooses between own-account
     * fields and relationship fields, and withGifts enables the extended section. The two timer
     * keys are stopped on failure.
     */
    private inner class ProfileUpdateCallback(
        private val userId: Long,
        private val command: ProfileCommand,
        private val isOwn: Boolean,
        private val withGifts: Boolean,
        private val callback: ProfileCallback?,
        private val timerKey1: String,
        private val timerKey2: String
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // Starts from the stored profile, so fields the command does not carry keep their
            // saved values.
            val profileData = profilesDao.getProfile(userId)
            profileData.profileInfo.apply {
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
            // Own profiles are always marked as able to make outgoing calls, even when gifts are
            // not requested.
            if (isOwn) {
                profileData.profileInfo.canOutgoingCall = true
            }
            // Gifts and the whole extended questionnaire block are applied only when withGifts is
            // set; otherwise only the basic fields above change.
            if (withGifts) {
                profileData.profileInfo.giftsLoaded = true
                // Stored gifts whose ids appear in the command are removed before the command's
                // gifts are put in front. Example: stored [A,B,C] and command [B,D] give [A,C],
                // then [B,D,A,C]. Duplicates inside the command's own list stay.
                profileData.giftDataList.removeAll { it.hasId(command) }
                profileData.giftDataList.addAll(0, command.giftDataList)
                profileData.profileInfo.giftsCount = command.giftsCount
                profileData.profileInfo.apply {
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
                    // For the own profile, the last visit is set to the current time and the
                    // status to Android, instead of taking these values from the command.
                    if (isOwn) {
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
                        // Clears any blocked flag that an earlier error-100 failure saved.
                        isBlocked = false
                    }
                }
            }
            // The profile is saved before the listener is called.
            profilesDao.saveProfile(profileData)
            callback?.onProfile(profileData)
        }

        override fun onFailure(error: TaborError) {
            timeTracker.stop(timerKey1)
            timeTracker.stop(timerKey2)
            // Error 100 is treated as a result: the stored profile is marked blocked, saved, and
            // passed to onProfile. Any other error goes to onError and nothing is saved.
            if (error.hasError(100)) {
                val profileData = profilesDao.getProfile(userId)
                profileData.profileInfo.isBlocked = true
                profilesDao.saveProfile(profileData)
                callback?.onProfile(profileData)
            } else {
                callback?.onError(error)
            }
        }
    }

    /**
     * Turns the limit flags of a messages-limits command into one listener call.
     */
    private inner class MessageLimitsCallback(
        private val command: GetMessagesLimitsCommand,
        private val callback: MessagesLimitsCallback?
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // Branches are checked in order and only the first matching flag is reported. If both
            // WithoutPhotoLimit and UserLimited are set, only onLimitWithoutPhoto fires.
            when {
                command.hasLimit(GetMessagesLimitsCommand.Limit.WithoutPhotoLimit) -> callback?.onLimitWithoutPhoto(
                    command.maxLimitWithoutPhoto
                )

                command.hasLimit(GetMessagesLimitsCommand.Limit.WithPhotoLimit) -> callback?.onLimitWithPhoto(
                    command.maxLimitWithPhoto
                )

                command.hasLimit(GetMessagesLimitsCommand.Limit.UserLimited) -> callback?.onLimitReached()
                command.hasLimit(GetMessagesLimitsCommand.Limit.VipLimited) -> callback?.onSearchParams(
                    command.vipParams.sex,
                    command.vipParams.photos,
                    command.vipParams.fromAge..command.vipParams.toAge,
                    command.vipParams.country
                )

                command.hasLimit(GetMessagesLimitsCommand.Limit.BlankPhotoLimit) -> callback?.onNoPhotos()
                command.hasLimit(GetMessagesLimitsCommand.Limit.MaleLimit) -> callback?.onUnlimited()
                command.hasLimit(GetMessagesLimitsCommand.Limit.SympathyLimit) -> callback?.onRestricted()
                command.hasLimit(GetMessagesLimitsCommand.Limit.WithVipLimit) -> callback?.onLimitWithVip(
                    command.maxLimitWithVip
                )

                command.hasLimit(GetMessagesLimitsCommand.Limit.ViolatorLimit) -> callback?.onVipRequired()
                else -> callback?.onWithoutLimits()
            }
            // Runs after whichever branch was taken, including the no-limit case, so listeners get
            // two calls on every success.
            callback?.onSuccess()
        }

        override fun onFailure(error: TaborError) {
            callback?.onError(error)
        }
    }

    private inner class VelsaVikCallback(private val command: VelsaVikCommand) : CoreTaborClient.DefaultCallback() {
        /**
         * The lint suppression covers the null assignment in the no-data branch.
         */
        @SuppressLint("NullSafeMutableLiveData")
        override fun onSuccess() {
            if (command.hasData) {
                // Uses the id reported by the command. Only the seven fields below are overwritten
                // and the rest of the stored profile is kept.
                val profileData = profilesDao.getProfile(command.id)
                profileData.profileInfo.apply {
                    name = command.userName
                    age = command.age
                    gender = command.gender
                    avatar = command.avatar
                    country = command.country
                    city = command.cityName
                    greeting = command.greeting
                }
                profilesDao.saveProfile(profileData)
                profileLiveData.value = profileData
            } else {
                // When the command carries no data, observers get null instead of a profile, and
                // nothing is saved.
                profileLiveData.value = null
            }
        }
    }

    private inner class FriendsListCallback(
        private val callback: FriendsCallback?,
        private val command: GetFriendsCommand
    ) : CoreTaborClient.BaseCallback() {
        override fun onSuccess() {
            // Passes the page's list and the total page count straight to the listener; nothing is
            // stored.
            callback?.onFriends(command.list, command.pagesCount)
        }

        override fun onFailure(error: TaborError) {
            callback?.onError(error)
        }
    }
}
