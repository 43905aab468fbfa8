/*
 * Action carrying one PaymentCard; CardSync dispatches it after a successful fetch.
 */
package app.payment.card

import checkout.PaymentCard

class CardEvent(
    val card: PaymentCard
) : Action
