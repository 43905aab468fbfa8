package app.billing

import cardlist.CardListIntent
import ru.dalmenix.search2.data.PaymentCardData

/**
 * A card row's remove button: asks to remove that card, which the list confirms in a dialog.
 */
class CardRemoveAction(
    val onIntent: (CardListIntent) -> Unit,
    val card: PaymentCardData,
) : () -> Unit {
    override fun invoke() {
        onIntent(CardListIntent.RemoveCard(card))
    }
}
