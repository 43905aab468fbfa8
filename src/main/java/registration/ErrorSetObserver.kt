/*
 * Turns the view model's set of error codes into feedback on the code screen. It first clears the
 * inline error text, then acts on at most one code in a fixed priority: 23 before 24 before 26.
 * The first two set inline text; 26 opens a dialog instead. A null set is treated as empty.
 */
package registration

import androidx.lifecycle.Observer
import ru.dalmenix.search2.setTextWithVisibility
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.dialogs.MessageDialog

internal class ErrorSetObserver(private val fragment: RegistrationCodeFragment2) : Observer<Set<Int>?> {
    override fun onChanged(errors: Set<Int>?) {
        val nonNullSet = errors ?: emptySet()

        // Cleared first so that a null set, or a set with no handled code, leaves no message from
        // an earlier emission.
        fragment.binding.codeErrorTextView.setTextWithVisibility("")
        if (nonNullSet.contains(23)) {
            fragment.binding.codeErrorTextView.setTextWithVisibility(
                fragment.getString(R.string.fragment_registration_2_code_error_empty)
            )
        } else if (nonNullSet.contains(24)) {
            // The wording for code 24 depends on the delivery method currently in the view model:
            // Miss gets its own text, and every other method, including null, gets the general
            // one.
            val method = fragment.viewModel.quasaRex.value
            if (method == QuasaRex.Miss) {
                fragment.binding.codeErrorTextView.setTextWithVisibility(
                    fragment.getString(R.string.fragment_registration_2_code_miss_error_invalid)
                )
            } else {
                fragment.binding.codeErrorTextView.setTextWithVisibility(
                    fragment.getString(R.string.fragment_registration_2_code_error_invalid)
                )
            }
        } else if (nonNullSet.contains(26)) {
            // The dialog is shown through the activity's fragment manager, not this fragment's
            // child manager, and the inline error text stays cleared.
            MessageDialog.factory
                .create(
                    MessageDialog.Type.CLICK_TO_SUPPORT,
                    fragment.getString(R.string.fragment_registration_2_code_error_max_tries),
                    2,
                )
                .show(fragment.requireActivity().supportFragmentManager, null)
        }
    }
}
