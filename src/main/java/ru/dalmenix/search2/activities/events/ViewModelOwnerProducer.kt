/*
 * Forwards each call to the wrapped producer, with no caching, so each call may yield a different
 * owner.
 */
package ru.dalmenix.search2.activities.events

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
