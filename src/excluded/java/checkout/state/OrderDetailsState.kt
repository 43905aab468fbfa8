/*
 * Order details slice: the payment sheet once loaded and a validating flag; both start empty or
 * false.
 */
package checkout.state

import checkout.PaymentSheet

data class OrderDetailsState(
    val orderDetails: PaymentSheet?,
    val validating: Boolean
) {

    companion object {
        fun initial(): OrderDetailsState {
            return OrderDetailsState(null, false)
        }
    }
}
