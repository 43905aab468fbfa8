/*
 * Runs the wrapped lambda and casts its result to ViewModel, so any other result throws.
 */
package gifts

import androidx.lifecycle.ViewModel

class ViewModelStoreOwnerLambda(private val handler: () -> Any?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return handler() as ViewModel
    }
}
