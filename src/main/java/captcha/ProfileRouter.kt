/*
 * Runs the pre-call checks for calling a profile and then either opens the call screen or shows an
 * error dialog. startObserving first refuses when a call is already active. Otherwise it starts,
 * at most once per activity, a collector that turns the call controller's error events into
 * dialogs, and a one-shot coroutine that runs availability, VIP, friendship, profile-state and
 * permission checks in order and stops at the first failure. Both kinds of job sit in shared maps
 * keyed by a weak reference to the activity and leave them when the job ends, and every error
 * reaches the user through launchErrorDialog.
 */
package captcha

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.messages.CallRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.services.ScreenNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import resources.ResourceIds3
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.exceptions.CallErrorDialogByException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * A singleton, so both job maps are shared by every activity that calls it in the process.
 */
object ProfileRouter {

    /**
     * Holds the running check coroutine per activity; while an entry exists, later startObserving
     * calls for that activity skip the checks, even for a different profileId.
     */
    private val dialogJobs = mutableMapOf<WeakReference<LifecycleOwner>, Job>()
    /**
     * Holds the error-event collector per activity, so one activity never runs two collectors that
     * would each show a dialog for the same event.
     */
    private val collectJobs = mutableMapOf<WeakReference<LifecycleOwner>, Job>()

    /**
     * Only the active-call test runs synchronously; every other check runs later inside
     * lifecycleScope, so this returns before any repository work is done.
     */
    fun FragmentActivity.startObserving(
        profileId: Long,
    ) {
        val callController = ServiceLocator.getService(WebRtcController::class.java)
        val profileRepository = ServiceLocator.getService(ProfilesRepository::class.java)
        val callRepository = ServiceLocator.getService(CallRepository::class.java)
        val screenNavigator = ServiceLocator.getService(ScreenNavigator::class.java)

        // A WeakReference equals only itself, so the key stored for this owner is looked up first.
        val lifecycleWeakRef = (collectJobs.keys + dialogJobs.keys).firstOrNull { it.get() === this }
            ?: WeakReference<LifecycleOwner>(this)
        // An ongoing call short-circuits everything: no collector or check job is started, and
        // only the already-in-call dialog is shown for profileId.
        if (callController.callStatus.value.isActive()) {
            val errorMessage = getString(ResourceIds3.text_you_are_already_call)
            val error = TaborError.makeErrorWithString(errorMessage)
            launchErrorDialog(
                this,
                WebRtcController.ErrorData(profileId, TaborErrorException(error)),
            )
        } else {
            if (!collectJobs.containsKey(lifecycleWeakRef)) {
                val job = lifecycleScope.launch {
                    try {
                        // collectLatest would cancel the handling of an earlier event, but
                        // launchErrorDialog only launches its own coroutine and returns at once,
                        // so each event still gets its dialog.
                        callController.errorEventFlow.collectLatest {
                            launchErrorDialog(this@startObserving, it)
                        }
                    } finally {
                        // Runs when lifecycleScope cancels the collector as the activity is
                        // destroyed, so the map does not keep entries for dead activities.
                        collectJobs.remove(lifecycleWeakRef)
                    }
                }
                collectJobs[lifecycleWeakRef] = job
            }

            // Each stage below runs only while errorData is still null, so the first failing check
            // picks the dialog; for example, a non-friend with an outgoing request gets 1021, and
            // the profile and permission lookups are never made.
            if (!dialogJobs.containsKey(lifecycleWeakRef)) {
                val job = lifecycleScope.launch {
                    try {
                        //не может принимать звонки универсально
                        var errorData = callRepository.getCallAvailability(profileId = profileId).let {
                            // canOffer false for this partner gives code 1020 before any other
                            // lookup.
                            if (!it.canOffer) {
                                WebRtcController.ErrorData(
                                    profileId = profileId,
                                    error = TaborErrorException(
                                        TaborError.makeErrorWithString(
                                            1020,
                                            "CALL_ERROR_USER_CANT_RECEIVE_CALL",
                                        )
                                    ),
                                )
                            } else {
                                null
                            }
                        }

                    if (errorData == null) {
                        val selfProfileId = profileRepository.getCurrentUserId()
                        val profileInfo = profileRepository.loadCachedProfile(selfProfileId)
                        // This call uses a null user id. Its requireVip is compared with the
                        // current user's own cached profile, not the partner's; with none cached the user
                        // counts as not VIP.
                        errorData = callRepository.getCallAvailability(profileId = null).let {
                            // Example: requireVip true with a cached vip of false gives code 107,
                            // while requireVip false passes whatever the VIP state.
                            if (it.requireVip && profileInfo?.profileInfo?.vip != true) {
                                WebRtcController.ErrorData(
                                    profileId = profileId,
                                    error = TaborErrorException(
                                        TaborError.makeErrorWithString(
                                            107,
                                            "CALL_ERROR_USER_NEED_SERVICE",
                                        )
                                    ),
                                )
                            } else {
                                null
                            }
                        }
                    }


                    if (errorData == null) {
                        // Friendship is required; for a non-friend, an outgoing friend request
                        // gives code 1021 instead of the general 102.
                        val isFriend = profileRepository.fetchIsFriend(profileId)
                        if (!isFriend) {
                            errorData = if (profileRepository.isRequestOut(profileId)) {
                                WebRtcController.ErrorData(
                                    profileId = profileId,
                                    error = TaborErrorException(
                                        TaborError.makeErrorWithString(
                                            1021,
                                            "CALL_ERROR_USER_HAS_FRIENDSHIP_REQUEST",
                                        )
                                    ),
                                )
                            } else {
                                WebRtcController.ErrorData(
                                    profileId = profileId,
                                    error = TaborErrorException(
                                        TaborError.makeErrorWithString(
                                            102,
                                                "CALL_ERROR_USER_NOT_FRIEND",
                                        )
                                    ),
                                )
                            }
                        }
                    }

                    if (errorData == null) {
                        // The removed flag is tested before the blocked flag, so a profile that is
                        // both gets the removed message.
                        val fullInfo = profileRepository.getProfile(
                            id = profileId,
                            full = true,
                            owner = false,
                            hiddenVisit = false,
                            force = false,
                        )

                        //и доп. проверки на удаление и блок
                        when {
                            fullInfo.profileInfo.removedLong -> {
                                // These two errors carry localized text from resources instead of
                                // a numeric code and a string key.
                                val errorMessage = getString(ResourceIds3.donot_call_with_removed_person)
                                val error = TaborError.makeErrorWithString(errorMessage)
                                errorData = WebRtcController.ErrorData(
                                    profileId = profileId,
                                    error = TaborErrorException(error),
                                )
                            }
                            fullInfo.profileInfo.isBlocked -> {
                                val errorMessage = getString(ResourceIds3.donot_call_with_blocked_person)
                                val error = TaborError.makeErrorWithString(errorMessage)
                                errorData = WebRtcController.ErrorData(
                                    profileId = profileId,
                                    error = TaborErrorException(error),
                                )
                            }
                        }
                    }

                        //проверка статуса разрешения на звонок
                        if (errorData == null) {
                            // Wait and Created share code 104, Forbid gives 105 and Nil gives 103;
                            // any other status counts as permitted.
                            errorData = when (callRepository.getOutgoingPermissionStatus(profileId)) {
                                CallPermissionStatus.Wait -> {
                                    WebRtcController.ErrorData(
                                        profileId = profileId,
                                        error = TaborErrorException(
                                            TaborError.makeErrorWithString(
                                                104,
                                                "CALL_ERROR_USER_WAIT_PERMISSION",
                                            )
                                        ),
                                    )
                                }
                                CallPermissionStatus.Created -> {
                                    WebRtcController.ErrorData(
                                        profileId = profileId,
                                        error = TaborErrorException(
                                            TaborError.makeErrorWithString(
                                                104,
                                                "CALL_ERROR_USER_WAIT_PERMISSION",
                                            )
                                        ),
                                    )
                                }
                                CallPermissionStatus.Forbid -> {
                                    WebRtcController.ErrorData(
                                        profileId = profileId,
                                        error = TaborErrorException(
                                            TaborError.makeErrorWithString(
                                                105,
                                                "CALL_ERROR_USER_FORBID_PERMISSION",
                                            )
                                        ),
                                    )
                                }
                                CallPermissionStatus.Nil -> {
                                    WebRtcController.ErrorData(
                                        profileId = profileId,
                                        error = TaborErrorException(
                                            TaborError.makeErrorWithString(
                                                103,
                                                "CALL_ERROR_USER_NOT_CREATED_PERMISSION",
                                            )
                                        ),
                                    )
                                }
                                else -> {
                                    // Opening the call screen is the only success path, and
                                    // because it sits inside the when, errorData ends up null and
                                    // no dialog follows.
                                    screenNavigator.openCall(this@startObserving, profileId, startCallOnCreate = true)
                                    null
                                }
                            }
                        }
                        // At most one dialog comes from this job, for the first check that failed.
                        errorData?.let { launchErrorDialog(this@startObserving, it) }
                    } catch (t: Throwable) {
                        // Any exception from the repositories or the navigator ends the checks and
                        // is shown as a wrapped error dialog for the same profile instead of
                        // propagating into lifecycleScope.
                        t.printStackTrace()
                        launchErrorDialog(
                            activity = this@startObserving,
                            errorData = WebRtcController.ErrorData(
                                profileId = profileId,
                                error = TaborErrorException(TaborError.wrap(t)),
                            ),
                        )
                    } finally {
                        // The entry is freed whether the checks passed, failed or threw, so the
                        // next startObserving call for this activity runs them again.
                        dialogJobs.remove(lifecycleWeakRef)
                    }
                }
                dialogJobs[lifecycleWeakRef] = job
            }
        }
    }

    /**
     * Fragments share their host activity's jobs and dialogs; requireActivity throws if the
     * fragment is not attached.
     */
    fun Fragment.startObservingFragment(profileId: Long) {
        requireActivity().startObserving(profileId)
    }

    /**
     * Shows the dialog on the given activity after loading the partner's cached profile; it
     * launches its own coroutine, so callers do not wait for the load or the dialog.
     */
    private fun launchErrorDialog(
        activity: FragmentActivity,
        errorData: WebRtcController.ErrorData
    ) {
        val profileRepository = ServiceLocator.getService(ProfilesRepository::class.java)
        activity.lifecycleScope.launch {
            val partnerProfile = profileRepository.loadCachedProfile(errorData.profileId)
            // withStateAtLeast suspends until the activity is at least STARTED, so the dialog is
            // not shown after the activity has saved its state; if the activity is destroyed
            // first, the dialog is never shown.
            activity.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                CallErrorDialogByException.show(activity, errorData.error, partnerProfile, activity.supportFragmentManager)
            }
        }
    }
}
