package app.billing

import cardlist.CardListIntent

/**
 * The card list's close button: sends Close. kind is 0, the one action the list makes of it.
 */
class CardDismissAction(
    val kind: Int,
    val onIntent: (CardListIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onIntent(CardListIntent.Close)
    }
}
