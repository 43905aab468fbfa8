/*
 * Forwards a successful activity result to the call activity's permissionCallback; a result code
 * other than -1 (Activity.RESULT_OK) is ignored.
 */
package app.call.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ru.dalmenix.search2.activities.call.WebRTCCallActivity

class CallActivityResultListener(
    private val activity: WebRTCCallActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(
        activityResult: ActivityResult
    ) {
        if (activityResult.resultCode == -1) {
            activity
                .permissionCallback
                .invoke()
        }
    }
}
