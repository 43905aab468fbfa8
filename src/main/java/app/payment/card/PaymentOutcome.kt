/*
 * Action from CardAddFlow: success means no error, wasShown means a redirect occurred.
 */
package app.payment.card

class PaymentOutcome(
    val success: Boolean,
    val wasShown: Boolean
) : Action
