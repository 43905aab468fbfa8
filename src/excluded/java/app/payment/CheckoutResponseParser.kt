/*
 * Function object that CheckoutClient.checkout hands to ApiResponseParser; it delegates to
 * PaymentTokenResponse.parse.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal object CheckoutResponseParser : (JSONItem) -> Result3<PaymentTokenResponse> {
    override fun invoke(json: JSONItem): Result3<PaymentTokenResponse> {
        return PaymentTokenResponse.parse(json)
    }
}
