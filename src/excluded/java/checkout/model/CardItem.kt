package checkout.model

import checkout.Card

/**
 * A user's card as the payment flow lists it, known by the card's id.
 */
data class CardItem(val id: String) {
    companion object {
        fun from(card: Card) = CardItem(card.id)
    }
}
