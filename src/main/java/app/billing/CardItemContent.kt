/*
 * Renders one payment card row, marked selected when its id equals the state's selected card id,
 * with select and remove callbacks bound to that card.
 */
package app.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cardlist.CardListIntent
import cardlist.CardPaymentStateBuilder
import cards.CardRowRenderer
import ru.dalmenix.search2.data.PaymentCardData

@Suppress("UNCHECKED_CAST")
@Composable
fun CardItemContent(
    card: PaymentCardData,
    state: CardPaymentStateBuilder,
    onIntent: (CardListIntent) -> Unit,
    enabled: Boolean,
) {
    val isSelected = card.id == state.selectedCardId
    // Callbacks are remembered per onIntent and card, so a row gets new ones only when either
    // changes.
    val onSelect = remember(onIntent, card) {
        CardSelectAction(onIntent, card) as () -> Unit
    }
    val onRemove = remember(onIntent, card) {
        CardRemoveAction(onIntent, card) as () -> Unit
    }
    CardRowRenderer(
        card,
        isSelected,
        onSelect,
        onRemove,
        null,
        enabled,
    )
}
