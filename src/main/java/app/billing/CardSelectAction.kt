package app.billing

import cardlist.CardListIntent
import ru.dalmenix.search2.data.PaymentCardData

/**
 * A card row's click: selects that card.
 */
class CardSelectAction(
    val onIntent: (CardListIntent) -> Unit,
    val card: PaymentCardData,
) : () -> Unit {
    override fun invoke() {
        onIntent(CardListIntent.SelectCard(card))
    }
}
