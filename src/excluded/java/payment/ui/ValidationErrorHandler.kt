/*
 * Handles the result of card validation: a null error moves the step to DONE, and any error shows
 * a message and returns the step to CARD_DETAILS.
 */
package payment.ui

import checkout.ApiError
import ru.dalmenix.search.R

internal class ValidationErrorHandler(private val viewModel: StickerRow) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        with(viewModel) {
            val step = step
            if (e == null) {
                step.postValue(StickerRow.Step.DONE)
            } else {
                // Expiration and invalid-card API errors show the error itself. Other API reasons
                // show a generic message, and non-API errors go to the shared handler.
                when (e) {
                    is ApiError -> when (e.reason) {
                        ApiError.Reason.cardExpirationError -> showValidationError(e)
                        ApiError.Reason.invalidCardError -> showValidationError(e)
                        else -> viewModel.showError(R.string.yandexpay_unknown_validation_problem)
                    }
                    else -> BaseViewModel.handleError(e, parentViewModel)
                }
                step.postValue(StickerRow.Step.CARD_DETAILS)
            }
        }
    }
}
