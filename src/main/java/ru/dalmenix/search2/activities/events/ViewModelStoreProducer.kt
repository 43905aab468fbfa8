/*
 * Returns the view-model store of the owner, resolving the lazy owner on the first call and
 * reusing it afterwards.
 */
package ru.dalmenix.search2.activities.events

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
