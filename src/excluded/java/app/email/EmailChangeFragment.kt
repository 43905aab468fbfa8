/*
 * Extends the email confirmation screen so that the new address is typed into a progress input
 * dialog opened by showEnterEmailDialog. The dialog returns its result under "EMAIL_REQUEST_KEY",
 * which the listener registered in onViewCreated receives, so the key used there and when showing
 * the dialog must match.
 */
package app.email

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.base.bindViewModel
import app.emailchange.InputDialog
import app.emailchange.ProgressInputDialog
import app.extensions.showForResult
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeConfirmationFragment

class EmailChangeFragment : EmailChangeConfirmationFragment() {
    private val viewModel by viewModels<EmailChangeViewModel>()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setFragmentResultListener("EMAIL_REQUEST_KEY", EmailChangeResultListener(this))

        bindViewModel(this, viewModel, EmailChangeFunction(this))
    }

    override fun showEnterEmailDialog() {
        val dialog = ProgressInputDialog()
        // A null email is passed as an empty string, so the dialog always gets a String under
        // INPUT_EXTRA.
        dialog.arguments = bundleOf(
            "ARG_TYPE" to InputDialog.Step.EMAIL_CONFIRM,
            "INPUT_EXTRA" to (email ?: "")
        )

        dialog.showForResult(parentFragmentManager, "EMAIL_REQUEST_KEY")
    }
}
