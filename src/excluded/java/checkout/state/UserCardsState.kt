/*
 * User cards slice: the card list is null until loaded, the selected index starts at -1, and
 * loading starts false.
 */
package checkout.state

import checkout.PaymentCard

data class UserCardsState(
    val cards: List<PaymentCard>?,
    val selected: Int,
    val loading: Boolean
) {
    companion object {
        fun initial(): UserCardsState {
            return UserCardsState(null, -1, false)
        }
    }
}
