/*
 * Action carrying a PaymentSheet under the field name details.
 */
package app.payment.card

import checkout.PaymentSheet

class DetailsEvent(
    val details: PaymentSheet
) : Action
