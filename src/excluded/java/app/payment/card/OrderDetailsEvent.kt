/*
 * Action carrying a PaymentSheet; same shape as DetailsEvent, but a distinct type.
 */
package app.payment.card

import checkout.PaymentSheet

class OrderDetailsEvent(
    val orderDetails: PaymentSheet
) : Action
