/*
 * Pairs the payment sheet that was sent with its card result. isPending is true only while a sheet
 * exists without a result, and initial() has neither.
 */
package checkout.state

import checkout.CardPaymentSheet
import checkout.PaymentCard2

data class CheckoutState(
    val checkoutData: CardPaymentSheet?,
    val checkoutResult: PaymentCard2?
) {

    val isPending: Boolean
        get() = checkoutData != null && checkoutResult == null

    val hasResult: Boolean
        get() = checkoutResult != null

    companion object {
        fun initial(): CheckoutState {
            return CheckoutState(null, null)
        }
    }
}
