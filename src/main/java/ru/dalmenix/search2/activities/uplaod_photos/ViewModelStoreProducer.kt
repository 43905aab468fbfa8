/*
 * Returns the view model store of the lazily held owner; reading the owner starts its lazy
 * initialization the first time.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.owner.value.viewModelStore
    }
}
