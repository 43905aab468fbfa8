/*
 * Replaces the CVV in the row's card details and leaves the step unchanged.
 */
package payment.ui

internal class CvvUpdater(private val viewModel: StickerRow) : (String) -> Unit {

    override fun invoke(cvv: String) {
        viewModel.cardDetails =
            viewModel.cardDetails.copy(cvv = cvv)
    }
}
