package billing.cards

import ru.dalmenix.search2.data.PaymentCardData

/**
 * Also clears expired and restore on every reload of the card list.
 */
internal class SelectCardReducer(
    private val viewModel: CloudsCardPaymentViewModel,
    private val cards: List<PaymentCardData>,
) : (CardPaymentState) -> CardPaymentState {
    // Keeps the current selection if that card is still listed, else the view model's, else the first card.
    override fun invoke(current: CardPaymentState) = current.copy(
        mode = when {
            // With no cards the list has nothing to show, so the form is forced whatever mode was
            // set.
            cards.isEmpty() -> CardPaymentState.ScreenMode.Form
            else -> current.mode ?: CardPaymentState.ScreenMode.List
        },
        cardsState = current.cardsState.copy(
            cards = cards,
            selectedCardId = current.cardsState.selectedCardId?.takeIf { id -> cards.any { it.id == id } }
                ?: viewModel.selectedCardId?.takeIf { id -> cards.any { it.id == id } }
                ?: cards.firstOrNull()?.id,
        ),
        expired = false,
        restore = null,
    )
}
