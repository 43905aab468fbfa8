package app.billing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.billing.state.CardIntent
import app.billing.state.CardPaymentStateBuilder

/**
 * Adapts a list of payment cards into selectable rows plus an “add card” action.
 */
class CardListBuilder(
    val state: CardPaymentStateBuilder,
    val onIntent: (CardIntent) -> Unit,
    val enabled: Boolean,
    val compact: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(builder: LazyListScope) {
        val currentState = state
        val cards = currentState.cards
        // Rows are keyed by card id, so a row keeps its state when the list reorders. Compose
        // rejects a key used twice, so card ids must be unique.
        builder.items(cards, key = CardIdSelector()) { paymentCard ->
            CardItemContent(
                card = paymentCard,
                state = currentState,
                onIntent = onIntent,
                enabled = enabled,
            )
        }
        // The add-card row always comes after the cards, and it still appears when the list is
        // empty.
        builder.item {
            CardAddItem(
                onIntent = onIntent,
                enabled = enabled,
                compact = compact,
            )
        }
    }
}
