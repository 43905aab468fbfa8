/*
 * Runs a chain of checks before an outgoing call to userId. It either shows the first failed check
 * through VoipCallAndroidUtils.showCallError or starts the call with callUtils.startWebRtcCall.
 * invoke wraps checkCall so cancellation still propagates and any other failure becomes a shown
 * error. It also always drops the activityRef entry from errorJobs when it ends.
 */
package app.voip

import androidx.fragment.app.z_2
import androidx.lifecycle.k0_2
import app.transition.TransitionManager
import java.lang.ref.WeakReference
import kotlin.coroutines.cancellation.CancellationException
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.CallPermissionStatus
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.CallRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class VoipCallCheckCoroutine(
    private val callRepository: CallRepository,
    private val userId: Long,
    private val fragment: z_2,
    private val profileRepository: ProfilesRepository,
    private val callUtils: TransitionManager,
    private val activityRef: WeakReference<k0_2>
) {

    @Throws(Throwable::class)
    suspend operator fun invoke() {
        try {
            checkCall()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled check propagates instead of reaching the
            // Throwable branch and showing an error.
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any other failure during the checks is shown to the user as a call error rather than
            // rethrown.
            showError(TaborErrorException(TaborError.wrap(e)))
        } finally {
            // Runs on success, failure and cancellation alike, so the activity's errorJobs entry
            // never outlives this job.
            VoipCallAndroidUtils.errorJobs.remove(activityRef)
        }
    }

    private suspend fun checkCall() {
        // The callee's status is checked first, so a callee that cannot receive stops everything
        // before the caller's profile is loaded.
        val statusUserCall = callRepository.getCallStatus(userId)
        if (!statusUserCall.canReceive) {
            showError(TaborErrorException(TaborError.makeErrorWithString(1020, "CALL_ERROR_USER_CANT_RECEIVE_CALL")))
            return
        }
        val myProfile = profileRepository.loadProfileCached(profileRepository.clock.now())
        // needsService from the null-id status only blocks when the profile from loadProfileCached
        // is not vip.
        val status = callRepository.getCallStatus(null)
        if (status.needsService) {
            if (!myProfile.profileInfo.vip) {
                showError(TaborErrorException(TaborError.makeErrorWithString(107, "CALL_ERROR_USER_NEED_SERVICE")))
                return
            }
        }
        val isFriend = profileRepository.isFriend(userId)
        // A non-friend gets one of two errors: a pending outgoing request (OutRequests) or no
        // friendship at all.
        if (!isFriend) {
            val item = profileRepository.friendsRepository.getFriendItem(userId)
            if (item.listType === FriendListType.OutRequests) {
                showError(TaborErrorException(TaborError.makeErrorWithString(1021, "CALL_ERROR_USER_HAS_FRIENDSHIP_REQUEST")))
            } else {
                showError(TaborErrorException(TaborError.makeErrorWithString(102, "CALL_ERROR_USER_NOT_FRIEND")))
            }
            return
        }
        val profile = profileRepository.loadProfileDetails(userId, true, false, false, false)
        // Removed and blocked profiles get localized messages from the fragment's string resources
        // rather than numbered errors.
        if (profile.profileInfo.removedLong) {
            showError(TaborErrorException(TaborError.makeErrorWithString(fragment.getString(R.string.call_to_removed_profile_error))))
            return
        }
        if (profile.profileInfo.isBlocked) {
            showError(TaborErrorException(TaborError.makeErrorWithString(fragment.getString(R.string.call_to_blocked_profile_error))))
            return
        }
        val permissionStatus = callRepository.getPermissionStatus(userId)
        // Created and Wait both yield the same 104 waiting error; only a status outside these four
        // starts the call.
        if (permissionStatus === CallPermissionStatus.Nil) {
            showError(TaborErrorException(TaborError.makeErrorWithString(103, "CALL_ERROR_USER_NOT_CREATED_PERMISSION")))
        } else if (permissionStatus === CallPermissionStatus.Forbid) {
            showError(TaborErrorException(TaborError.makeErrorWithString(105, "CALL_ERROR_USER_FORBID_PERMISSION")))
        } else if (permissionStatus === CallPermissionStatus.Created) {
            showError(TaborErrorException(TaborError.makeErrorWithString(104, "CALL_ERROR_USER_WAIT_PERMISSION")))
        } else if (permissionStatus === CallPermissionStatus.Wait) {
            showError(TaborErrorException(TaborError.makeErrorWithString(104, "CALL_ERROR_USER_WAIT_PERMISSION")))
        } else {
            // Every earlier branch shows an error and returns, so this is the only path that
            // starts a call.
            callUtils.startWebRtcCall(fragment, userId, true)
        }
    }

    private fun showError(error: TaborErrorException) {
        // Wraps the error with userId in a CallItem, the same type the controller's callItems flow
        // delivers to showCallError.
        VoipCallAndroidUtils.showCallError(fragment, WebRtcController.CallItem(userId, error))
    }
}
