/*
 * Converts the response card to a CardItem, then dispatches through the callback's actions a
 * PaymentSucceeded with that item, followed by a Dismiss with its id.
 */
package payment.flow

import qj.Dismiss
import qj.PaymentCallback
import qj.PaymentSucceeded
import checkout.model.CardItem
import checkout.PaymentResponse

class PaymentSuccessTask(
    private val callback: PaymentCallback,
    private val response: PaymentResponse
) : () -> Unit {

    override fun invoke() {
        val owner = CardItem.from(response.card)
        val actions = callback.actions
        actions.dispatch(PaymentSucceeded(owner))
        actions.dispatch(Dismiss(owner.id))
        Result.success(owner).exceptionOrNull()?.let(callback.onError)
    }
}
