package app.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(@JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * Returns the view model store of the lazily resolved owner.
     */
    override fun invoke(): ViewModelStore {
        // Reading value resolves the owner on first use, not at construction.
        return ownerDelegate.value.viewModelStore
    }
}
