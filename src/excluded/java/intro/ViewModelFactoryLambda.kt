/*
 * Supplies the ViewModelStoreOwner for the intro view model factory by casting the provider's
 * result.
 */
package intro

import androidx.lifecycle.ViewModelStoreOwner

import app.dialogs.DeferredInvoker

class ViewModelFactoryLambda(private val provider: DeferredInvoker) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
