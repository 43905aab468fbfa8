/*
 * Calls the given provider and casts its result to ViewModel, which throws ClassCastException for
 * anything else.
 */
package app.gift3

import androidx.lifecycle.ViewModel

class StoreOwnerProvider(private val storeProvider: () -> Any) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return storeProvider.invoke() as ViewModel
    }
}
