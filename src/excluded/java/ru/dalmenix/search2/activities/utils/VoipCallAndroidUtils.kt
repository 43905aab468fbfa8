/*
 * Starts a voice call to a profile from an activity or fragment once a chain of checks passes, and
 * sends every failure to an error dialog. voipCall first rejects the request if a call is already
 * active. Otherwise, for each lifecycle owner, it launches at most one collector of the
 * controller's error events and at most one check job, both in the owner's lifecycleScope. The two
 * maps hold these jobs, and each job removes its own entry when it ends. voipError loads the
 * callee's profile and shows the dialog once the lifecycle is at least started.
 */
package ru.dalmenix.search2.activities.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.exceptions.CallErrorDialogByException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.CallsRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Утилиты для голосовых звонков (Android)
 */
object VoipCallAndroidUtils {
    /**
     * Keys are WeakReference objects, which compare by identity, so two references to the same
     * activity are different keys; keyFor exists to reuse the key already stored.
     */
    private val voipErrorJobs = mutableMapOf<WeakReference<LifecycleOwner>, Job>()
    private val voipCallJobs = mutableMapOf<WeakReference<LifecycleOwner>, Job>()

    /**
     * Searches both maps for a reference whose referent is this exact owner. If the error
     * collector for an activity is still running, a second voipCall from that activity finds its
     * key and skips launching another collector; with no match, a fresh reference is returned that
     * equals only itself.
     */
    private fun keyFor(owner: LifecycleOwner): WeakReference<LifecycleOwner> =
        (voipErrorJobs.keys + voipCallJobs.keys).firstOrNull { it.get() === owner } ?: WeakReference(owner)

    /**
     * Delegates to the host activity, so jobs and dialogs are tied to the activity rather than the
     * fragment.
     */
    fun Fragment.voipCall(profileId: Long) {
        requireActivity().voipCall(profileId)
    }

    fun FragmentActivity.voipCall(profileId: Long) {
        val webRtcController = ServiceLocator.getService(WebRtcController::class.java)
        val profilesRepository = ServiceLocator.getService(ProfilesRepository::class.java)
        val callsRepository = ServiceLocator.getService(CallsRepository::class.java)
        val transitionManager = ServiceLocator.getService(TransitionManager::class.java)
        val key = keyFor(this)
        // Checked before any job is launched, so an active call only shows the dialog and starts
        // no collector.
        if (webRtcController.callStatus.value.isActive) {
            val error = TaborError.makeErrorWithString(getString(R.string.call_is_in_active_error))
            voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
            return
        }
        // The collector lives in lifecycleScope until the flow completes or the scope is
        // cancelled; the finally block clears the entry so a later voipCall can start a new one.
        if (!voipErrorJobs.containsKey(key)) {
            voipErrorJobs[key] = lifecycleScope.launch {
                try {
                    webRtcController.errorEventFlow.collectLatest {
                        voipError(it)
                    }
                } finally {
                    voipErrorJobs.remove(key)
                }
            }
        }
        // A repeated tap while checks are still running is ignored, because the entry is only
        // removed when the job ends.
        if (!voipCallJobs.containsKey(key)) {
            voipCallJobs[key] = lifecycleScope.launch {
                try {
                    // The callee must accept offers; otherwise error 1020 is reported and the
                    // remaining checks are skipped.
                    val callAvailabilityUiState = callsRepository.getCallAvailability(profileId)
                    if (!callAvailabilityUiState.canOffer) {
                        val error = TaborError.makeErrorWithString(1020, "CALL_ERROR_USER_CANT_RECEIVE_CALL")
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }

                    val ownerId = profilesRepository.ownerProfileId
                    val profileView = profilesRepository.getProfile(ownerId)
                    // This second availability request passes null instead of the callee id; its
                    // requireVip flag blocks the call (code 107) only when the owner's own profile
                    // is not VIP.
                    val callAvailabilityUiState2 = callsRepository.getCallAvailability(null)
                    if (callAvailabilityUiState2.requireVip && !profileView.profileInfo.vip) {
                        val error = TaborError.makeErrorWithString(107, "CALL_ERROR_USER_NEED_SERVICE")
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }

                    val isFriend = profilesRepository.fetchIsFriend(profileId)
                    // For a non-friend, a pending friendship request gives code 1021, and its
                    // absence gives 102.
                    if (!isFriend) {
                        val hasFriendshipRequest = profilesRepository.hasFriendshipRequest(profileId)
                        val error = when {
                            hasFriendshipRequest -> {
                                TaborError.makeErrorWithString(1021, "CALL_ERROR_USER_HAS_FRIENDSHIP_REQUEST")
                            }
                            else -> {
                                TaborError.makeErrorWithString(102, "CALL_ERROR_USER_NOT_FRIEND")
                            }
                        }
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }
                    // Removal is checked before blocking, so a profile that is both removed and
                    // blocked reports the removed message.
                    val item = profilesRepository.fetchProfileInfo(profileId, true, false, false, false).profileInfo
                    if (item.removedLong) {
                        val error = TaborError.makeErrorWithString(getString(R.string.call_to_removed_profile_error))
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }
                    if (item.isBlocked) {
                        val error = TaborError.makeErrorWithString(getString(R.string.call_to_blocked_profile_error))
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }
                    // Nil maps to 103, Forbid to 105, and both Created and Wait to 104; any other
                    // status falls through and the call opens.
                    val status = callsRepository.getPermission(profileId)
                    if (status === CallPermissionStatus.Nil) {
                        val error = TaborError.makeErrorWithString(103, "CALL_ERROR_USER_NOT_CREATED_PERMISSION")
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }
                    if (status === CallPermissionStatus.Forbid) {
                        val error = TaborError.makeErrorWithString(105, "CALL_ERROR_USER_FORBID_PERMISSION")
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }
                    if (status === CallPermissionStatus.Created) {
                        val error = TaborError.makeErrorWithString(104, "CALL_ERROR_USER_WAIT_PERMISSION")
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }
                    if (status === CallPermissionStatus.Wait) {
                        val error = TaborError.makeErrorWithString(104, "CALL_ERROR_USER_WAIT_PERMISSION")
                        voipError(WebRtcController.ErrorData(profileId, TaborErrorException(error)))
                        return@launch
                    }

                    // this@voipCall is the activity receiver, not the coroutine.
                    transitionManager.openVoipCall(this@voipCall, profileId, true)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    voipError(WebRtcController.ErrorData(profileId, TaborErrorException(TaborError.wrap(e))))
                } finally {
                    // Runs on success, early return or exception, so the next voipCall always runs
                    // the checks again.
                    voipCallJobs.remove(key)
                }
            }
        }
    }

    /**
     * Launches in the activity's lifecycleScope and fetches the profile of errorData.profileId.
     * withStarted then suspends until the lifecycle reaches STARTED, so a dialog for an error
     * raised while the activity is in the background waits until it is visible.
     */
    private fun FragmentActivity.voipError(errorData: WebRtcController.ErrorData) {
        val profilesRepository = ServiceLocator.getService(ProfilesRepository::class.java)
        lifecycleScope.launch {
            val profileView = profilesRepository.getProfile(errorData.profileId)
            lifecycle.withStarted {
                CallErrorDialogByException.show(this@voipError, errorData.error, profileView, supportFragmentManager)
            }
        }
    }
}
