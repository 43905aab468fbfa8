/*
 * Stores a new card number in the row's card details and moves its step to CARD_DETAILS.
 */
package payment.ui

internal class CardNumberUpdater(private val viewModel: StickerRow) : (String) -> Unit {

    override fun invoke(number: String) {
        viewModel.cardDetails =
            viewModel.cardDetails.copy(cardNumber = number)
        viewModel.step.value = StickerRow.Step.CARD_DETAILS
    }
}
