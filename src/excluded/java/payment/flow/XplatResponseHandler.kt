/*
 * Receives an XplatAccount and posts an XplatSuccessTask holding it and the AvatarLoadHandler
 * through the controller's navigator for delivery.
 */
package payment.flow

import checkout.ui.AvatarLoadHandler
import checkout.XplatAccount

class XplatResponseHandler(
    private val viewModel: PaymentController,
    private val target: AvatarLoadHandler
) : (XplatAccount) -> Unit {

    override fun invoke(response: XplatAccount) {
        viewModel.navigator.post(
            XplatSuccessTask(
                target, response
            )
        )
    }
}
