/*
 * Parses a payment-token API reply into a typed response inside a Result3. The shared status and
 * code are read first, then the token and payment-method details from the data object.
 */
package app.payment

import app.promise.JSONItem
import app.promise.JsonResults
import app.promise.Result3

internal class PaymentTokenResponse(
    status: String,
    code: Int,
    val paymentToken: String,
    val paymentMethodType: PaymentType,
    val paymentMethodCardLastDigits: String?,
    val paymentCardNetwork: CardNetwork?
) : ApiStatus(status, code) {
    companion object {
        @JvmStatic
        fun parse(json: JSONItem): Result3<PaymentTokenResponse> {
            // flatMap runs the field parsing only when the status part parsed, so a bad status
            // returns its own failure without reading data.
            return ApiStatus.fromJson(json).flatMap { baseResponse ->
                JsonResults.parse(json) { item ->
                    val data = item.requireMap().getValue("data").requireMap()
                    val paymentToken = data.getString("payment_token")
                    val paymentMethodInfo = data.getValue("payment_method_info").requireMap()
                    val paymentMethodType = paymentMethodInfo.getString("type").parseType()!!

                    // Missing card fields stay null rather than failing the parse.
                    val paymentMethodCardLastDigits = paymentMethodInfo.optString("card_last4")
                    val paymentCardNetwork = paymentMethodInfo
                        .optString("card_network")
                        ?.let { network ->
                            CardNetworkMapper.fromName(network)
                        }

                    PaymentTokenResponse(
                        status = baseResponse.status,
                        code = baseResponse.code,
                        paymentToken = paymentToken,
                        paymentMethodType = paymentMethodType,
                        paymentMethodCardLastDigits = paymentMethodCardLastDigits,
                        paymentCardNetwork = paymentCardNetwork
                    )
                }
            }
        }
    }
}
