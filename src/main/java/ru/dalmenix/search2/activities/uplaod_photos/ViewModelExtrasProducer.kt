/*
 * Supplies creation extras for building a view model: the extras from a caller's producer come
 * first, then the owner's defaults, and otherwise empty extras.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner lazy is resolved only when the producer is absent or returns null; a null
        // producer, for example, falls through to the owner.
        val invoke = this.extrasProducer?.invoke()
        if (invoke != null) {
            return invoke
        }

        val owner = this.owner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // An owner without default factory support gives empty extras instead of failing.
            CreationExtras.Empty
        }
    }
}
