/*
 * Action carrying a card id; CardSync dispatches it right after CardEvent.
 */
package app.payment.card

class CardIdResult(
    val cardId: String
) : Action
