/*
 * On OrderDetailsEvent marks the user cards as loading and the order details as validating. These
 * are the same flags a positive ValidationOutcome sets in CardListReducer. Every other action
 * leaves the state as it was.
 */
package reducers

import app.payment.card.Action
import app.payment.card.OrderDetailsEvent
import checkout.state.CheckoutStateHolder
import store.Reducer

internal class ProgressReducer : Reducer {

    override fun reduce(state: CheckoutStateHolder, action: Action): CheckoutStateHolder {
        var newState = state
        if (action is OrderDetailsEvent) {
            newState = newState.update(
                userCards = newState.userCards.value!!.copy(loading = true),
                orderDetails = newState.orderDetails.value!!.copy(validating = true)
            )
        }
        return newState
    }

}
