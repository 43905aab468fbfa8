/*
 * Returns the ViewModelStore of the CardListFragment from FragmentOwnerProducer, read afresh on
 * each call.
 */
package app.bindcard

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    val ownerProducer: FragmentOwnerProducer
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
