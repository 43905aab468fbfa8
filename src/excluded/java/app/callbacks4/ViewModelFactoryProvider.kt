/*
 * Factory producer for the view model: each call builds a ViewModelFactory whose creator invokes
 * the given DeferredAction.
 */
package app.callbacks4

import app.dialogs.DeferredAction
import ru.dalmenix.search2.common.ViewModelFactory

class KFunctionAdapter(
    private val provider: DeferredAction
) : () -> ViewModelFactory {
    override fun invoke(): ViewModelFactory {
        return ViewModelFactory(ViewModelStoreProvider(provider))
    }
}
