/*
 * Callback wrapper that hides the activity's progress indicator, then passes the failure or
 * success on to the wrapped callback.
 */
package app.activity.listeners

import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class HideProgressCallback(private val activity: ApplicationActivity, private val callback: CoreTaborClient.Callback) : CoreTaborClient.BaseCallback() {
    override fun onFailure(e: TaborError) {
        // Progress is hidden first, so the wrapped callback can show it again.
        activity.setProgressVisible(false)
        callback.onFailure(e)
    }

    override fun onSuccess() {
        activity.setProgressVisible(false)
        callback.onSuccess()
    }
}
