/*
 * Builds a JSON POST to the validate endpoint. Its body carries the merchant URL as
 * merchant_origin and the payment sheet, serialized together with the merchant info.
 */
package app.payment

import app.promise.BodyEncoding
import app.promise.EmptyRequestSpec
import app.promise.HttpMethod
import app.promise.JSONSource
import app.promise.JsonObject2
import checkout.MerchantInfo

internal open class ValidateRequest(private val merchantDetails: MerchantInfo, private val paymentSheet: PaymentRequest) : EmptyRequestSpec() {

    /**
     * The body is computed on every read rather than stored, so it reflects the state of the
     * merchant and sheet at the moment the request body is read.
     */
    override val bodyParams: JsonObject2
        get() {
            return JsonObject2()
                    .putString("merchant_origin", merchantDetails.url)
                    .put("sheet", paymentSheet.toJson(merchantDetails, true))
        }

    override val url: String
        get() = "api/mobile/v1/validate"

    override fun method(): HttpMethod {
        return HttpMethod.POST
    }

    override fun encoding(): BodyEncoding {
        return JSONSource()
    }
}
