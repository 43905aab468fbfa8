/*
 * Shows an error's first text only when the view model reports it did not handle the error; a null
 * error or a blank text shows nothing.
 */
package app.sympathy3

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError

internal class FenbefenErrorObserver(
    private val fragment: FenbefenFragment
) : Observer<TaborError?> {
    override fun onChanged(error: TaborError?) {
        if (!fragment.viewModel.handleError(error)) {
            val message = error?.firstErrorText?.takeIf { !it.isBlank() }
            if (message != null) {
                // Launched in the view's lifecycle scope, so it is cancelled when the view is
                // destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    showError(fragment, message)
                }
            }
        }
    }
}
