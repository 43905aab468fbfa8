/*
 * Shows a maintenance dialog when a server call fails with error code 3. The listener registers
 * itself with the client at construction. On each failure it reads an optional end time from the
 * error body's data.maintenance object, then either shows a dialog in the top resumed activity or
 * updates the one already shown there.
 */
package app.dialog.sync

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import org.joda.time.DateTime
import resources.StringIds
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.dialogs.MaintenanceDialogFragment
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * This callback listener handles maintenance mode of server
 * by showing the maintenance mode dialog (for "maintenance" error code 3).
 */
class MaintenanceDialogListener(
    private val context: Context,
    private val taborClient: CoreTaborClient,
    private val activityCountersRepository: ActivityCountersRepository,
) : CoreTaborClient.CallbackListener {

    private fun getLocalizedString(res: Int): String {
        return context.getString(res)
    }

    init {
        // Removes itself after the first value
        activityCountersRepository.resumedLiveCount.observeForever(object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                onValue((value as Number).toInt())
            }

            fun onValue(current: Int) {
                activityCountersRepository.resumedLiveCount.removeObserver(this)
            }
        })
        taborClient.addCallbackListener(this)
    }


    override fun onCallbackSuccess(sender: Any?, command: TaborCommand?) {

    }

    override fun onCallbackFailure(sender: Any?, command: TaborCommand?, error: TaborError?) {
        // Only errors that carry code 3 and have a body go further; null errors and other codes
        // are ignored.
        if (error == null || !error.hasError(3) || error.getBody() == null) return // Ignore
        // Get top activity
        val topActivity: AppCompatActivity =
            activityCountersRepository.resumedActivities.lastOrNull() as? AppCompatActivity ?: return
        // Extract maintenance end time (optional) from error
        val body = SafeJsonObject(error.getBody())
        // The body must contain data.maintenance, and if either level is absent no dialog is
        // shown. Example: a body whose data.maintenance has an end value gives a dialog with that
        // end time, while one without end gives a dialog with a null time.
        if (!body.hasName("data")) return
        val data = body.getJsonObject("data")
        if (!data.hasName("maintenance")) return
        val maintenance = data.getJsonObject("maintenance")
        val safeJsonMaintenance = SafeJsonObjectExtended(maintenance)

        val message: String = getLocalizedString(StringIds.maintenanceMessage)
        // end is read only when it is present, so a missing end gives a null time rather than a
        // lookup on an absent name.
        val time: DateTime? =
            if (maintenance.hasName("end")) safeJsonMaintenance.dateTime("end") else null
        // Show maintenance dialog or update content of already shown dialog
        val dialog: MaintenanceDialogFragment? =
            topActivity.supportFragmentManager.findFragmentByTag(MaintenanceDialogFragment::class.java.simpleName) as? MaintenanceDialogFragment
        // The class simple name is the fragment tag for both the lookup and the show, so repeated
        // failures reuse one dialog per activity. showNow commits the fragment synchronously,
        // which lets the next failure find it at once.
        if (dialog == null) {
            MaintenanceDialogFragment
                .newInstance(message, time)
                .showNow(
                    topActivity
                        .supportFragmentManager, MaintenanceDialogFragment::class.java.simpleName
                )
        } else {
            dialog.updateContent(message, time)
        }
    }
}
