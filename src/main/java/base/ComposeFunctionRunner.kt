package base

import android.app.Activity
import android.content.Intent
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.TaborCommand

/**
 * Ends the 3-D Secure page once the term URL has taken its answer: RESULT_OK on success,
 * otherwise RESULT_CANCELED with the server's error text under MESSAGE_EXTRA.
 */
class ComposeFunctionRunner(
    private val activity: Activity,
    private val command: TaborCommand,
) : CoreTaborClient.BaseCallback() {

    override fun onSuccess() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun onFailure(error: TaborError) {
        val data = Intent()
        data.putExtra("MESSAGE_EXTRA", error.firstErrorText)
        activity.setResult(Activity.RESULT_CANCELED, data)
        activity.finish()
    }
}
