/*
 * Toggles codeRequestLimitHintView from the code-request limit flag and, when the flag is true,
 * also shows a support message dialog.
 */
package registration

import android.view.View
import androidx.lifecycle.Observer
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.MessageDialog

class RestoreLimitObserver(private val fragment: RegistrationCodeFragment2) : Observer<Boolean?> {

    override fun onChanged(showAlternateMethod: Boolean?) {
        // smsRegistrationHintView is always hidden; null and false both hide codeRequestLimitHintView and show no
        // dialog.
        fragment.binding.smsRegistrationHintView.visibility = View.GONE
        fragment.binding.codeRequestLimitHintView.visibility = if (showAlternateMethod == true) View.VISIBLE else View.GONE
        // Each true emission shows a new dialog on the activity's fragment manager, with no tag
        // and at most two lines while collapsed.
        if (showAlternateMethod == true) {
            MessageDialog.MessageDialogFactory.create(type = MessageDialog.Type.CLICK_TO_SUPPORT, message = fragment.getString(R.string.restore_password_code_request_limit), maxLinesInCollapseState = 2).show(fragment.requireActivity().supportFragmentManager, null)
        }
    }

}
