/*
 * Drives the profile-deletion screen from construction until onCleared. It watches the current
 * user's profile and mirrors its removed flag into mIsRequestPending, firing removed or
 * not-removed events. User actions call RegistrationRepository with callbacks that post one-shot
 * events on success or show the error text via showMessage. Selecting a FAIL, FOUND or COMEBACK
 * reason goes to a reward check through RewardCheckCallback. Any other reason is sent straight
 * back on reasonSelectedEvent.
 */
package app.settings

import android.app.Application
import androidx.lifecycle.Observer
import app.base.BaseViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository

class DeleteProfileViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Events typed Void? carry no data and are fired with null or call().
     */
    val possibleEvent = SingleLiveEvent<Void?>()
    /**
     * Carries the timeout from a negative deletion-possible check.
     */
    val timeoutEvent = SingleLiveEvent<Long?>()
    val deleteSuccessEvent = SingleLiveEvent<Void?>()
    val removedProfileEvent = SingleLiveEvent<Void?>()
    val notRemovedEvent = SingleLiveEvent<Void?>()
    val rewardsRemovedEvent = SingleLiveEvent<Void?>()
    val rewardTypeEvent = SingleLiveEvent<PostRemoveRewardsCommand.Type?>()
    /**
     * onReasonSelected sends reasons that fail its check here as (reason, false).
     */
    val reasonSelectedEvent = SingleLiveEvent<Pair<Int, Boolean>?>()

    private val mProfilesRepo by LazyService(ProfilesRepository::class.java)
    private val mRegistrationRepo by LazyService(RegistrationRepository::class.java)

    /**
     * The user id is read once, at construction, so this LiveData stays bound to that user.
     */
    private val mProfileLiveData = mProfilesRepo.observeProfile(mProfilesRepo.getCurrentUserId())

    /** A removal is pending while the profile is marked removed; the button then cancels it. */
    private val mProfileObserver = Observer<ProfileData> { profile ->
        mIsRequestPending = profile.profileInfo.removedLong
        // Runs on every profile emission, so both events keep firing as the removed flag changes.
        if (mIsRequestPending) removedProfileEvent.call() else notRemovedEvent.call()
    }

    /**
     * Public and writable, but the observer overwrites it on each profile update.
     */
    var mIsRequestPending = false

    init {
        // observeForever has no lifecycle owner, so only the removeObserver in onCleared stops
        // these updates.
        mProfileLiveData.observeForever(mProfileObserver)
    }

    fun onReasonSelected(reason: Int) {
        // For example, a reason that parses to FOUND goes on to getRemoveRewards, while one that
        // parses to anything outside the three listed reasons emits (reason, false) and returns.
        val parsedReason = DeleteProfileReason.parse(reason)
        // Only these reasons go on to request the remove rewards
        val isValid = when (parsedReason) {
            DeleteProfileReason.FAIL, DeleteProfileReason.FOUND, DeleteProfileReason.COMEBACK -> true
            else -> false
        }

        if (!isValid) {
            reasonSelectedEvent.value = reason to false
            return
        }

        // The callback gets the raw reason, not the parsed one, so its result carries the same
        // value the caller passed in.
        mRegistrationRepo.getRemoveRewards(RewardCheckCallback(reason, this))
    }

    /** The button asks whether deletion is possible, or cancels a pending removal. */
    fun onRestoreClicked() {
        // While a removal is pending, this button cancels it instead of checking whether deletion
        // is possible; a successful cancel fires rewardsRemovedEvent.
        if (mIsRequestPending) {
            mRegistrationRepo.cancelProfileRemoval(mProfilesRepo.getCurrentUserId(), object : RegistrationRepository.ProfileCancelCallback {
                override fun success() = rewardsRemovedEvent.postValue(null)
                override fun onError(exception: TaborError) = showMessage(exception.firstErrorText)
            })
            return
        }
        mRegistrationRepo.checkProfileDeletePossible(object : RegistrationRepository.DeletePossibleCallback {
            override fun onPossibilityChecked(isPossible: Boolean, timeout: Long) {
                // If the check fails, only the timeout is forwarded; for example, isPossible=false
                // with timeout 30 posts 30 on timeoutEvent.
                if (isPossible) possibleEvent.postValue(null) else timeoutEvent.postValue(timeout)
            }

            override fun onError(exception: TaborError) = showMessage(exception.firstErrorText)
        })
    }

    /** The alternative to deletion: the reward that the reason offers instead (see RewardCheckCallback). */
    fun postRemoveRewards(reason: Int) {
        // FAIL maps to Goup, and FOUND and COMEBACK map to StopSearch. Any other reason throws, so
        // callers must pass only reasons that onReasonSelected accepts.
        val type = when (DeleteProfileReason.parse(reason)) {
            DeleteProfileReason.FAIL -> PostRemoveRewardsCommand.Type.Goup
            DeleteProfileReason.FOUND, DeleteProfileReason.COMEBACK -> PostRemoveRewardsCommand.Type.StopSearch
            else -> throw IllegalStateException("no reward for such delete reason")
        }
        mRegistrationRepo.postRemoveRewards(type, object : RegistrationRepository.RewardCallback {
            // Posts the same type that was sent, so observers learn which reward was applied.
            override fun success() = rewardTypeEvent.postValue(type)
            override fun onError(exception: TaborError) = showMessage(exception.firstErrorText)
        })
    }

    fun deleteProfile(reason: Int, comment: String?) {
        // The raw int is parsed here, and the comment, which may be null, is passed through
        // unchanged.
        mRegistrationRepo.deleteProfile(DeleteProfileReason.parse(reason), comment, object : RegistrationRepository.DeleteProfileCallback {
            override fun success() = deleteSuccessEvent.postValue(null)
            override fun onError(exception: TaborError) = showMessage(exception.firstErrorText)
        })
    }

    /**
     * Returns the same repository instance this model uses for all its calls.
     */
    fun getRegistrationRepo(): RegistrationRepository = mRegistrationRepo

    override fun onCleared() {
        super.onCleared()
        // Removes the forever observer, so the profile LiveData no longer calls back into this
        // model.
        mProfileLiveData.removeObserver(mProfileObserver)
    }
}
