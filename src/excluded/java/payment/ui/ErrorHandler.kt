/*
 * Sends any error to the shared handler together with the parent view model.
 */
package payment.ui

internal class ErrorHandler(private val viewModel: PaymentViewModel) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        BaseViewModel.handleError(e, viewModel.parentViewModel)
    }
}
