/*
 * Starts a VoIP call from a fragment and shows call errors as dialogs tied to the hosting
 * activity. startCall either reports that a call is already active through voipError, or launches
 * two coroutines in the activity's lifecycleScope, at most one of each kind per activity, tracked
 * in two maps keyed by weak references. voipError loads the profile for the error and shows the
 * dialog once the activity is started.
 */
package app.voip

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.CallErrorDialogByException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import app.messages.CallRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.utils.ServiceLocator
import app.transition.TransitionManager
import java.lang.ref.WeakReference

internal object VoipCallAndroidUtils {

    /**
     * Keys are weak so the maps do not keep finished activities alive. WeakReference compares by
     * identity, so lookups scan the keys and compare each referent instead of calling get or
     * containsKey.
     */
    private val callJobs: MutableMap<WeakReference<FragmentActivity>, Job> = mutableMapOf()
    private val errorJobs: MutableMap<WeakReference<FragmentActivity>, Job> = mutableMapOf()

    fun Fragment.startCall(callId: Long) {
        val activity = requireActivity()
        val webRtcController = ServiceLocator.getService<WebRtcController>()
        val profilesRepository = ServiceLocator.getService<ProfilesRepository>()
        val callRepository = ServiceLocator.getService<CallRepository>()
        val transitionManager = ServiceLocator.getService<TransitionManager>()
        val lifecycleOwner = WeakReference(activity)
        // An active call blocks a new one: the user gets an error dialog and no coroutine is
        // launched.
        if (webRtcController.callState.value.isActive()) {
            // Call is active alert
            val error = TaborError.makeErrorWithString(activity.getString(R.string.call_is_in_active_error))
            voipError(activity, WebRtcController.CallError(callId, TaborErrorException(error)))
        } else {
            // Pruning drops entries whose activity was collected or whose job has finished or been
            // cancelled, so a later startCall on the same activity can launch again.
            callJobs.entries.removeAll { it.key.get() == null || !it.value.isActive }
            errorJobs.entries.removeAll { it.key.get() == null || !it.value.isActive }
            if (callJobs.keys.none { it.get() === activity }) {
                val job = activity.lifecycleScope.launch {
                    webRtcController.observeCallErrors(activity, lifecycleOwner)
                }
                callJobs[WeakReference(activity)] = job
            }
            if (errorJobs.keys.none { it.get() === activity }) {
                val job = activity.lifecycleScope.launch {
                    VoipCallCoroutine(callRepository, callId, activity, profilesRepository, transitionManager, lifecycleOwner)
                }
                errorJobs[WeakReference(activity)] = job
            }
        }
    }

    /**
     * The coroutine runs in the activity's lifecycleScope, so it is cancelled if the activity is
     * destroyed before the profile loads or before the started state is reached, and then no
     * dialog is shown.
     */
    fun voipError(activity: FragmentActivity, error: WebRtcController.CallError) {
        val profilesRepository = ServiceLocator.getService<ProfilesRepository>()
        activity.lifecycleScope.launch {
            val profile = profilesRepository.getProfile(error.profileId)
            // The dialog is shown once the activity is at least started
            activity.lifecycle.withStarted {
                CallErrorDialogByException.show(activity, error.error, profile, activity.supportFragmentManager)
            }
        }
    }
}
