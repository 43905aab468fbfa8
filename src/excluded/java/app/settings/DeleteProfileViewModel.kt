package app.settings

import app.base.BaseViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.commands.GetRemoveRewardsCommand
import ru.dalmenix.search2.client.commands.PostRemoveRewardsCommand
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.repositories.RequestCallback

/**
 * Reports the outcome of a delete-profile reason selection through one-shot events, and watches
 * the current profile while the view model lives.
 */
class DeleteProfileViewModel : BaseViewModel() {

    val openDialogEvent = SingleLiveEvent<Void?>()
    val showErrorEvent = SingleLiveEvent<Void?>()
    val showLoadingEvent = SingleLiveEvent<Void?>()
    val deletedProfileIdEvent = SingleLiveEvent<Long?>()
    val finishEvent = SingleLiveEvent<Void?>()
    val closeEvent = SingleLiveEvent<Void?>()
    val rewardTypeEvent = SingleLiveEvent<PostRemoveRewardsCommand.Type?>()
    val resultEvent = SingleLiveEvent<Pair<Int, Boolean>?>()
    private val unusedEvent = SingleLiveEvent<Void>()

    private val mAuthRepo by LazyService(AuthorizationRepository::class.java)
    private val mProfilesRepo by LazyService(ProfilesRepository::class.java)
    private val mRegistrationRepo by LazyService(RegistrationRepository::class.java)

    /**
     * The profile id is read once, at construction, so this stream stays on that profile even if
     * the signed-in profile later changes.
     */
    private val mProfileLiveData = mProfilesRepo.getProfileLiveData(
        mAuthRepo.getCurrentProfileId()
    )

    private val mProfileObserver = ProfileObserver(0, this)

    var mIsRequestPending = false

    init {
        // observeForever has no lifecycle owner, so this observer stays attached until onCleared
        // removes it.
        mProfileLiveData.observeForever(mProfileObserver)
    }

    fun loadRemoveRewards(reason: Int) {
        val parsedReason = DeleteProfileReason.parse(reason)
        // Only these reasons go on to request the remove rewards
        val isValid = when (parsedReason) {
            DeleteProfileReason.FAIL, DeleteProfileReason.FOUND, DeleteProfileReason.COMEBACK -> true
            else -> false
        }

        // An ineligible reason sends no request and answers at once with the raw reason paired
        // with false.
        if (!isValid) {
            resultEvent.value = reason to false
            return
        }

        val command = GetRemoveRewardsCommand()
        // The listener gets the raw reason, not the parsed one, so its result carries the same
        // value the caller passed in.
        val handler = RemoveRewardsListener(reason, this)
        mRegistrationRepo.requester.request(
            mRegistrationRepo,
            command,
            RequestCallback(handler, command)
        )
    }

    fun getRegistrationRepo(): RegistrationRepository = mRegistrationRepo

    override fun onCleared() {
        super.onCleared()
        // The observer holds this view model, so skipping removal keeps it reachable from the
        // repository's LiveData after clearing.
        mProfileLiveData.removeObserver(mProfileObserver)
    }
}
