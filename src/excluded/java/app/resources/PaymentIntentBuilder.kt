/*
 * Builds the Intent that opens the main activity with an order attached. Create it with from, call
 * setOrderDetails, then build; build throws IllegalArgumentException if no order was set.
 */
package app.resources

import android.content.Context
import android.content.Intent
import app.navigation.MainActivityIntentFactory
import checkout.PaymentSheet
import validation.CheckoutArgsCodec

internal class PaymentIntentBuilder private constructor(private val intent: Intent) {
    private var orderDetails: PaymentSheet? = null

    fun build(): Intent {
        val orderDetails = requireNotNull(orderDetails) {
            "Order details must be provided to build Intent"
        }

        intent.run {
            // Flags are ORed onto those already set, and CLEAR_TOP with SINGLE_TOP brings an
            // existing instance forward instead of stacking a new one.
            flags = flags or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            CheckoutArgsCodec.putOrderDetails(intent, orderDetails)
        }

        return intent
    }

    fun setOrderDetails(value: PaymentSheet) = apply { orderDetails = value }

    companion object {
        fun from(context: Context) = PaymentIntentBuilder(MainActivityIntentFactory.createIntent(context))
    }
}
