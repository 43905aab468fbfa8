/*
 * Watches failed client commands for error code 3 with a body that holds data.maintenance. When it
 * finds one, it shows or updates a maintenance dialog in the most recently created
 * AppCompatActivity. The dialog text always comes from a fixed string resource, and the end time
 * comes from the optional "end" field. A dialog found by its class-name tag is updated in place,
 * and otherwise a new one is built from Bundle arguments.
 */
package app.handlers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.links.TaborApplication
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.dialogs.MaintenanceDialogFragment as MessageDialogFragment
import ru.dalmenix.search2.repositories.ActivityCountersRepository
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class MaintenanceErrorListener(
    val context: TaborApplication,
    client: CoreTaborClient,
    val repository: ActivityCountersRepository,
) : CoreTaborClient.CallbackListener {
    init {
        repository.createdLiveCount.observeForever(SelfRemovingObserver(this))
        client.addCallbackListener(this)
    }

    override fun onCallbackSuccess(tag: Any?, command: TaborCommand?) {}
    override fun onCallbackFailure(tag: Any?, command: TaborCommand?, error: TaborError?) {
        if (error != null && error.hasError(3) && error.body != null) {
            // With no AppCompatActivity there is nowhere to show the dialog, so the error is ignored.
            val activity = repository.getCreatedActivities().lastOrNull() as? AppCompatActivity ?: return
            // Each takeIf stops the chain on a missing key, so a body without data or maintenance
            // shows nothing.
            SafeJsonObject(error.body).takeIf { it.hasName("data") }
                ?.getJsonObject("data")
                ?.takeIf { it.hasName("maintenance") }
                ?.getJsonObject("maintenance")
                ?.let { maintenance ->
                    val extended = SafeJsonObjectExtended(maintenance)
                    val text = context.getString(R.string.maintenance_text)
                    // When "end" is missing, endTime is null and the dialog has no end time.
                    val endTime = if (maintenance.hasName("end")) extended.dateTime("end") else null
                    val dialog = activity.supportFragmentManager
                        .findFragmentByTag(MessageDialogFragment::class.java.simpleName) as? MessageDialogFragment
                    if (dialog == null) {
                        // Show a new dialog with its initial values passed as arguments
                        val bundle = Bundle()
                        bundle.putString("TEXT_ARG", text)
                        if (endTime != null) {
                            bundle.putSerializable("END_TIME_ARG", endTime)
                        }
                        val newDialog = MessageDialogFragment()
                        newDialog.arguments = bundle
                        // showNow commits at once, so a maintenance error that arrives straight
                        // after finds this dialog by tag and updates it.
                        newDialog.showNow(
                            activity.supportFragmentManager,
                            MessageDialogFragment::class.java.simpleName,
                        )
                        return
                    }
                    // endTime is set even when null, which clears an end time from an earlier message.
                    dialog.updateContent(text, endTime)
                }
        }
    }
}
