/*
 * Reports a failed request by showing the error's first text as a short toast in the fragment's
 * context; success does nothing.
 */
package services

import android.widget.Toast
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError

class ErrorToastCallbackThree(
    val fragment: ServiceVipSettingsFragment,
    ) : CoreTaborClient.BaseCallback() {
    override fun onSuccess() {

    }

    override fun onFailure(error: TaborError) {
        Toast.makeText(fragment.context, error.firstErrorText, Toast.LENGTH_SHORT).show()
    }

}
