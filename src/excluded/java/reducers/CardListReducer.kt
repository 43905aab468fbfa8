/*
 * Applies card-list and card-binding actions to a CheckoutStateHolder and returns the holder
 * unchanged for any other action. Each branch copies the current user-cards, order-details or
 * card-binding substate and passes the copy back through setUserCards, setCardBinding or update.
 * The loading flag is raised by ValidationOutcome and CardSync. It is cleared when CardListEvent,
 * CardListSelected or CardEvent delivers cards. Card-binding actions clear the stored uri, except
 * UriResult, which sets it.
 */
package reducers

import app.payment.card.Action
import app.payment.card.CardAddFlow
import app.payment.card.CardEvent
import app.payment.card.CardIdResult
import app.payment.card.CardListEvent
import app.payment.card.CardListSelected
import app.payment.card.CardSync
import app.payment.card.Failed
import app.payment.card.Pending
import app.payment.card.PaymentOutcome
import app.payment.card.PaymentStarter
import app.payment.card.UriResult
import app.payment.card.ValidationOutcome
import checkout.CardId
import checkout.state.CheckoutStateHolder
import store.Reducer

internal class CardListReducer : Reducer {

    /**
     * Every branch reads its substate with !!, so a null user-cards, order-details or card-binding
     * value throws NullPointerException instead of being skipped.
     */
    override fun reduce(state: CheckoutStateHolder, action: Action): CheckoutStateHolder {
        return when (action) {
            is ValidationOutcome -> if (action.validation) {
                state.update(
                    userCards = CardsAccess.getCards(state).copy(loading = true),
                    orderDetails = state.orderDetails.value!!.copy(validating = true)
                )
            } else {
                // A negative validation only starts the loading indicator and leaves order details
                // untouched.
                state.setUserCards(CardsAccess.getCards(state).copy(loading = true))
            }
            is CardListEvent -> state.setUserCards(
                CardsAccess.getCards(state).copy(cardItems = action.items, selectedIndex = 0, loading = false)
            )
            is CardListSelected -> state.setUserCards(
                CardsAccess.getCards(state).copy(
                    cardItems = action.items,
                    selectedIndex = action.selected,
                    loading = false
                )
            )
            is CardIdResult -> state.setUserCards(
                CardsAccess.getCards(state).run {
                    // Select the first card with the requested id, -1 when none matches
                    val found = cardItems?.indexOfFirst { card ->
                        CardId.areEqual(card.cardId, action.cardId)
                    } ?: -1
                    // With items [a, b, c] and the id of b, the index is 1; a null item list or no
                    // match both give -1, and the list itself is kept.
                    copy(selectedIndex = found)
                })
            is CardAddFlow -> state.setCardBinding(
                state.cardBinding.value!!.copy(action = action.card, uri = null)
            )
            is Pending -> state.update(
                cardBinding = state.cardBinding.value!!.copy(action = null, uri = null)
            )
            is CardSync -> state.setUserCards(CardsAccess.getCards(state).copy(loading = true))
            is CardEvent -> state.setUserCards(
                CardsAccess.getCards(state).run {
                    // The card is appended at the end, so [a, b] with c gives [a, b, c]; a null
                    // list becomes a single-element list.
                    copy(
                        cardItems = cardItems?.plus(action.card)
                            ?: listOf(action.card),
                        loading = false
                    )
                }
            )
            is UriResult -> state.setCardBinding(
                state.cardBinding.value!!.copy(uri = action.uri)
            )
            is PaymentOutcome -> state.setCardBinding(
                state.cardBinding.value!!.copy(uri = null)
            )
            is PaymentStarter, Failed -> state.setCardBinding(
                state.cardBinding.value!!.copy(action = null, uri = null)
            )
            else -> state
        }
    }

}
