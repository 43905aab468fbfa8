/*
 * Resets checkout-wide state when a flow ends. ErrorEvent records the error and clears the loading
 * and validating flags of cards, authorization and order details. It also drops the checkout
 * result and the card-binding action and uri. Timeout clears the same checkout, order, card and
 * binding fields, plus the checkout info, but records no error. Completed clears the error,
 * checkout info and result, and the binding.
 */
package reducers

import app.payment.card.Action
import app.payment.card.Completed
import app.payment.card.ErrorEvent
import app.payment.card.Timeout
import checkout.state.CheckoutStateHolder
import store.Reducer

internal class CardsReducer : Reducer {

    override fun reduce(state: CheckoutStateHolder, action: Action): CheckoutStateHolder {
        return when (action) {
            is ErrorEvent -> state.update(
                generalState = state.generalState.value!!.copy(error = action.error),
                userCards = state.userCards.value!!.copy(loading = false),
                authorization = state.authorization.value!!.copy(loading = false),
                checkout = state.checkout.value!!.copy(checkoutResult = null),
                orderDetails = state.orderDetails.value!!.copy(validating = false),
                cardBinding = state.cardBinding.value!!.copy(action = null, uri = null)
            )
            is Timeout -> state.update(
                checkout = state.checkout.value!!.copy(info = null, checkoutResult = null),
                orderDetails = state.orderDetails.value!!.copy(validating = false),
                userCards = state.userCards.value!!.copy(loading = false),
                cardBinding = state.cardBinding.value!!.copy(action = null, uri = null)
            )
            is Completed -> state.update(
                generalState = state.generalState.value!!.copy(error = null),
                checkout = state.checkout.value!!.copy(info = null, checkoutResult = null),
                cardBinding = state.cardBinding.value!!.copy(action = null, uri = null)
            )
            else -> state
        }
    }

}
