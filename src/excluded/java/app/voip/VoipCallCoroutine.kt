/*
 * Collects the controller's callItems flow for as long as the coroutine runs and shows each item
 * as a call error. It removes the activity's callJobs entry when collection ends.
 */
package app.voip

import androidx.fragment.app.z_2
import androidx.lifecycle.k0_2
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search2.activities.call.WebRtcController

class VoipCallCoroutine(
    private val callHandler: WebRtcController,
    private val activityRef: WeakReference<k0_2>,
    private val fragment: z_2
) {

    @Throws(Throwable::class)
    suspend operator fun invoke() {
        try {
            // collectLatest abandons an unfinished display when a newer item arrives.
            callHandler.callItems.collectLatest { call ->
                VoipCallAndroidUtils.showCallError(fragment, call)
            }
        } finally {
            VoipCallAndroidUtils.callJobs.remove(activityRef)
        }
    }
}
