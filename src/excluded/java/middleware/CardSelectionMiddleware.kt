/*
 * Turns a raw card list into a selection and keeps the current-card holder in step with chosen
 * ids. A CardListEvent is replaced by a CardListSelected carrying the index of the card the
 * changer reports as selected, or 0 if none matches. A CardIdResult updates the changer and then
 * passes on unchanged.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import storage.CardChanger
import checkout.state.CheckoutStateHolder
import app.payment.card.Action
import app.payment.card.CardIdResult
import app.payment.card.CardListEvent
import app.payment.card.CardListSelected
import checkout.PaymentCard

class CardSelectionMiddleware(
    private val currentCardChanger: CardChanger
) : Middleware {

    /**
     * Returns null for a null id, an empty list or an id missing from the list, which lets the
     * caller pick its own default.
     */
    private fun indexOfCard(items: List<PaymentCard>, cardId: String?): Int? {
        val index = if (cardId != null && items.isNotEmpty()) {
            items.indexOfFirst { it.id == cardId }
        } else {
            return null
        }
        if (index == -1) {
            return null
        }
        return index
    }

    override fun handle(
        state: CheckoutStateHolder,
        action: Action,
        next: Next,
        dispatch: ActionListener
    ): Action {
        when (action) {
            is CardListEvent -> {
                val cardId = currentCardChanger.selectedCardId(action.items)
                val indexOfCurrentCard = indexOfCard(action.items, cardId)
                // Example: ids [a, b, c] with selected id c gives 2, and an unknown id gives 0. An
                // empty list also gives 0.
                val selectedCardPosition = indexOfCurrentCard ?: 0
                val newAction = CardListSelected(action.items, selectedCardPosition)
                return next.proceed(state, newAction)
            }

            is CardIdResult -> {
                val currentCard =
                    state.userCards.value?.cardItems?.firstOrNull { it.id == action.cardId }
                currentCardChanger.change(currentCard)
                return next.proceed(state, action)
            }

            else -> return next.proceed(state, action)
        }
    }
}
