package billing.cards

/**
 * Drops the card list's hint once it has been shown.
 */
class ClearHelpReducer : (CardPaymentState) -> CardPaymentState {
    override fun invoke(state: CardPaymentState) = state.copy(card = state.card.copy(hint = null))
}
