/*
 * Forwards each call to the wrapped producer and adds no caching, so each call gets the owner from
 * that producer again.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke()
    }
}
