package application

import android.view.View
import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * The bar of a running call: a click returns to the call screen with the other side of the call.
 */
class CallingViewClickListener(private val activity: ApplicationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The id is read at click time; with no call the click does nothing.
        val userId = activity.webRtcController.profileIdFlow.value ?: return
        activity.transition.startWebRtcCall(activity, userId, false)
    }
}
