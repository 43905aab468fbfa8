/*
 * Handles the result of a star-rating request. A failure runs the fail task. A success runs the
 * success task when the stars were not displayed; otherwise it sets a flag in the handler's stored
 * data.
 */
package app.handlers

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetAppStars
import ru.dalmenix.search2.handlers.RateThisAppHandler

class RateAppCallback(
    val stars: GetAppStars,
    val success: RateAppTask,
    val handler: RateThisAppHandler,
    val fail: StartupTask
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError?) {
        fail()
    }

    override fun onSuccess() {
        if (!stars.displayed) {
            success()
            return
        } else {
            var buz = handler.sharedDataService
            // The stored data is loaded, changed and saved back in that order, so the flag
            // persists.
            var data = buz.loadData(RateThisAppHandler.Data::class.java)
            data.setWasRateThisApp2(true)
            buz.saveData(RateThisAppHandler.Data::class.java, data)
        }
    }
}
