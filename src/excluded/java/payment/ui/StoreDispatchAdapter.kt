/*
 * Adapts the store to ActionConsumer by passing each consumed action unchanged to dispatch.
 */
package payment.ui

import paystore.PayStore
import actions.Action
import paystore.ActionConsumer

internal class StoreDispatchAdapter(private val store: PayStore) : ActionConsumer {

    override fun consume(action: Action) {
        store.dispatch(action)
    }
}
