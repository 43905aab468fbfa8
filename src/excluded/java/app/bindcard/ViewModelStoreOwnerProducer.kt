/*
 * Returns the ViewModelStore of the fragment that OwnerProducer gives, read afresh on each call.
 */
package app.bindcard

import androidx.lifecycle.ViewModelStore

class ViewModelStoreOwnerProducer(
    val ownerProducer: OwnerProducer
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
