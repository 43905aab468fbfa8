/*
 * On DetailsEvent stores the received details and clears the validating flag that
 * ValidationOutcome or OrderDetailsEvent raises elsewhere; any other action returns the given
 * state.
 */
package reducers

import app.payment.card.Action
import app.payment.card.DetailsEvent
import checkout.state.CheckoutStateHolder
import store.Reducer

internal class OptionReducer : Reducer {

    override fun reduce(state: CheckoutStateHolder, action: Action): CheckoutStateHolder {
        var newState = state
        if (action is DetailsEvent) {
            newState = state.setOrderDetails(
                state.orderDetails.value!!.copy(details = action.details, validating = false)
            )
        }
        return newState
    }

}
