/*
 * Supplies the view model store owner by invoking the provider, which returns its fragment.
 */
package app.settings

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda(@JvmField val ownerProducer: ViewModelOwnerProvider) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
