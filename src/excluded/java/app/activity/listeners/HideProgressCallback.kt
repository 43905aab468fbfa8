package app.activity.listeners

import app.transition.TransitionManager
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

/**
 * Progress is hidden before forwarding, so it is cleared on both success and failure before the
 * wrapped callback runs.
 */
class HideProgressCallback(private val activity: ApplicationActivity, private val callback: TransitionManager.PhotoListCallback) : CoreTaborClient.BaseCallback() {
    override fun onFailure(e: TaborError) {
        activity.showProgress(false)
        callback.onFailure(e)
    }

    override fun onSuccess() {
        activity.showProgress(false)
        callback.onSuccess()
    }
}
