/*
 * Reports each new text value to Android's autofill service under the node's id, so the service
 * sees edits made in Compose. When there is no node, the call does nothing.
 */
package app.cityinput

import android.view.View
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode

@OptIn(ExperimentalComposeUiApi::class)
internal class AutofillValueLambda(
    private val autofillNode: AutofillNode?,
    private val view: View,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        // The input must be a CharSequence; any other type throws ClassCastException.
        val newValue = input as CharSequence
        val autofillNode = autofillNode
        if (autofillNode != null) {
            // The system service can be null, in which case the change goes unreported.
            val autofillManager = view.context.getSystemService(AutofillManager::class.java)
            autofillManager?.notifyValueChanged(
                view,
                autofillNode.id,
                AutofillValue.forText(newValue)
            )
        }
    }

}
