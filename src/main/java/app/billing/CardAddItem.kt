package app.billing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cardlist.CardListIntent

/**
 * Action row for adding a new card from the list.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun CardAddItem(
    onIntent: (CardListIntent) -> Unit,
    enabled: Boolean,
    compact: Boolean,
) {
    // The callback is kept for as long as onIntent stays the same, so recomposition hands the
    // button the same lambda.
    val onAddCard = remember(onIntent) {
        { onIntent(CardListIntent.AddCard) }
    }
    AddCardButton(
        enabled = enabled,
        compact = compact,
        onClick = onAddCard,
    )
}
