/*
 * Runs the wrapped lambda and casts its result to ViewModel, throwing ClassCastException for any
 * other result.
 */
package app.calls

import androidx.lifecycle.ViewModel

class ViewModelStoreProvider(
    val provider: ViewModelFactoryLambda
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return provider.invoke() as ViewModel
    }
}
