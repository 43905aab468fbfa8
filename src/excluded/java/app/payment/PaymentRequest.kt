/*
 * Builds the payment request JSON from country, currency, merchant details, the order and each
 * payment method's own toJson.
 */
package app.payment

import app.promise.JSONItem
import app.promise.JsonArray2
import app.promise.JsonObject2
import checkout.MerchantInfo

open class PaymentRequest(
    private val order: Order,
    private val currencyCode: Currency2,
    private val countryCode: CountryCode,
    private val paymentMethods: List<GooglePayPaymentMethod>
) {
    /**
     * When addVersion is true, the version key is set to 2; when false, the key is left out
     * entirely.
     */
    open fun toJson(merchantDetails: MerchantInfo, addVersion: Boolean): JSONItem {
        return JsonObject2()
            .putString("country_code", countryCode.toCode())
            .putString("currency_code", currencyCode.toCode())
            .put("merchant", merchantDetails.toSdkModel().toJson())
            .put("order", order.toJson())
            .put("payment_methods", JsonArray2(paymentMethods.map { it.toJson() }))
            .apply { if (addVersion) this.putInt("version", 2) }
    }
}
