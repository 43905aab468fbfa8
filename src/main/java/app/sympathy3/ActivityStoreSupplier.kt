/*
 * Casts provider's result to ViewModel; any other result throws ClassCastException.
 */
package app.sympathy3

import androidx.lifecycle.ViewModel

class ActivityStoreSupplier(
    val provider: () -> Any?,
) : () -> ViewModel {
    override fun invoke(): ViewModel = provider() as ViewModel
}
