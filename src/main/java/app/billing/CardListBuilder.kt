/*
 * Fills a lazy list with one row per card in state.items, keyed by card id, followed by a single
 * add-card row. Every row shares the same state, intent sink and enabled flag.
 */
package app.billing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import cardlist.CardListIntent
import cardlist.CardPaymentStateBuilder

/**
 * Adapts a list of payment cards into selectable rows plus an “add card” action.
 */
class CardListBuilder(
    val state: CardPaymentStateBuilder,
    val onIntent: (CardListIntent) -> Unit,
    val enabled: Boolean,
    val compact: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(builder: LazyListScope) {
        val currentState = state
        val cards = currentState.items
        // Keys must be unique, and two cards with the same id make the lazy list throw.
        builder.items(cards, key = CardIdSelector()) { paymentCard ->
            CardItemContent(
                card = paymentCard,
                state = currentState,
                onIntent = onIntent,
                enabled = enabled,
            )
        }
        // The add row comes last, and it is still added when the card list is empty.
        builder.item {
            CardAddItem(
                onIntent = onIntent,
                enabled = enabled,
                compact = compact,
            )
        }
    }
}
