/*
 * Action carrying a card list and a selected Int, unchecked against the list size.
 */
package app.payment.card

import checkout.PaymentCard

class CardListSelected(
    val items: List<PaymentCard>,
    val selected: Int
) : Action
