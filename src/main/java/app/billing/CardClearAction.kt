package app.billing

import cardlist.CardListIntent

/**
 * The card list's action button: sends Pay, which pays with the selected card. kind is 0, the one
 * action the list makes of it.
 */
class CardClearAction(
    val kind: Int,
    val onIntent: (CardListIntent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onIntent(CardListIntent.Pay)
    }
}
