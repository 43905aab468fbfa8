/*
 * Creates the view model by invoking the DeferredAction and casting its result to ViewModel.
 */
package app.callbacks4

import app.dialogs.DeferredAction
import androidx.lifecycle.ViewModel

class ViewModelStoreProvider(
    private val provider: DeferredAction
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return provider.invoke() as ViewModel
    }
}
