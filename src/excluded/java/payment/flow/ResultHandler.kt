/*
 * Ignores the contents of the ValidateResponse and posts a ResultTask built from the payment deps
 * through the controller's navigator.
 */
package payment.flow

import dk.PaymentDeps
import checkout.ValidateResponse

class ResultHandler(
    private val viewModel: PaymentController,
    private val deps: PaymentDeps
) : (ValidateResponse) -> Unit {


    override fun invoke(it: ValidateResponse) {
        viewModel.navigator.post(
            ResultTask(
                deps
            )
        )
    }
}
