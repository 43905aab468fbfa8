/*
 * Passes a raw checkout response to the service's parseResponse with the label "Checkout" and the
 * shared CheckoutParser.
 */
package checkout

import app.async.Response2

class CheckoutResponseHandler(
    private val api: CardsRequestContext
): (Response2) -> Any {

    override fun invoke(response: Response2): Any {
        return api.service.parseResponse("Checkout", response, CheckoutParser.instance)
    }
}
