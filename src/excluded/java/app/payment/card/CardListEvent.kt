/*
 * Action that hands a list of payment cards to listeners.
 */
package app.payment.card

import checkout.PaymentCard

class CardListEvent(
    val items: List<PaymentCard>
) : Action
