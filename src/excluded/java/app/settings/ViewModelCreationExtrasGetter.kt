/*
 * Supplies creation extras for a lazily resolved owner. If the owner has a default factory, its
 * default extras are returned; otherwise the fixed s6.a_2.a_3.b value is.
 */
package app.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelCreationExtrasGetter(@JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<s6.a_2> {
    override fun invoke(): s6.a_2 {
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        return s6.a_2.a_3.b
    }
}
