/*
 * Passes each consumed action unchanged to the store's dispatch, in the same way as
 * StoreDispatchAdapter.
 */
package payment.ui

import paystore.PayStore
import actions.Action
import paystore.ActionConsumer

internal class StoreDispatchAdapterAlt(private val store: PayStore) : ActionConsumer {

    override fun consume(action: Action) {
        store.dispatch(action)
    }
}
