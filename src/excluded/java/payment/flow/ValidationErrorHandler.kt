/*
 * Receives a validation NetworkError and posts a ValidationErrorTask holding it and the payment
 * deps through the controller's navigator.
 */
package payment.flow

import dk.PaymentDeps
import app.async.NetworkError

class ValidationErrorHandler(
    private val viewModel: PaymentController,
    private val deps: PaymentDeps
) : (NetworkError) -> Unit {

    override fun invoke(error: NetworkError) {
        viewModel.navigator.post(
            ValidationErrorTask(
                error, deps
            )
        )
    }
}
