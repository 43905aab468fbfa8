/*
 * Receives a NetworkError and posts an XplatErrorTask holding it and the AvatarLoadHandler through
 * the controller's navigator.
 */
package payment.flow

import checkout.ui.AvatarLoadHandler
import app.async.NetworkError

class XplatErrorHandler(
    private val viewModel: PaymentController,
    private val target: AvatarLoadHandler
) : (NetworkError) -> Unit {

    override fun invoke(error: NetworkError) {
        viewModel.navigator.post(
            XplatErrorTask(
                target, error
            )
        )
    }
}
