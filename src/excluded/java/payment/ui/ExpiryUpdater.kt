/*
 * Copies the chosen month and year into the row's card details and leaves the other fields and the
 * step unchanged.
 */
package payment.ui

import widgets.ExpiryValue

internal class ExpiryUpdater(private val viewModel: StickerRow) : (ExpiryValue) -> Unit {

    override fun invoke(expiry: ExpiryValue) {
        viewModel.cardDetails =
            viewModel.cardDetails.copy(expiryMonth = expiry.month, expiryYear = expiry.year)
    }
}
