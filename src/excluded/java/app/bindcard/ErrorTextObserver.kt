/*
 * Refreshes the bind-card error label and bind button on every change. It ignores the emitted
 * value and reads the error resource id from the view model instead.
 */
package app.bindcard

import androidx.lifecycle.Observer
import extensions.hide
import extensions.show

class ErrorTextObserver(
    private val fragment: BindCardFragment
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext()
        val errorText = fragment.requireBinding().errorText
        val messageRes = viewModel.errorMessageRes.value
        // A null resource id means there is no error, so the label is hidden.
        val message = if (messageRes != null) context.getString(messageRes) else null
        if (message == null) {
            errorText.hide()
        } else {
            errorText.text = message
            errorText.show()
        }
        // This runs in both branches, so the button is rebuilt whether or not an error is shown.
        fragment.viewModel.setupBindButton(
            fragment.requireContext(),
            fragment.requireBinding().bindButton,
            fragment::bindCardButtonTapped
        )
    }

}
