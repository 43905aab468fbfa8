/*
 * Reads the user-cards substate from a CheckoutStateHolder, throwing NullPointerException through
 * !! when that value is null.
 */
package reducers

import checkout.state.CheckoutStateHolder
import checkout.state.UserCardsState

internal object CardsAccess {

    /**
     * @throws NullPointerException
     */
    fun getCards(state: CheckoutStateHolder): UserCardsState {
        return state.requireCards()
    }

    /**
     * @throws NullPointerException
     */
    private fun CheckoutStateHolder.requireCards(): UserCardsState {
        return userCards.value!!
    }

}
