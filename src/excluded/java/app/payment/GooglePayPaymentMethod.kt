/*
 * Writes one payment method's settings as a JSON object. Auth methods and card networks become
 * arrays of string codes from TokenTypeCodec and CardNetworkMapper, and typeToString turns the
 * type into text.
 */
package app.payment

import app.promise.JSONString
import app.promise.JsonArray2
import app.promise.JsonObject2

open class GooglePayPaymentMethod(
    private val allowedAuthMethods: List<CardTokenMode>,
    private val type: PaymentType,
    private val gateway: String,
    private val allowedCardNetworks: List<CardNetwork>,
    private val gatewayMerchantId: String
) {
    /**
     * Both arrays keep the order of the constructor lists.
     */
    open fun toJson(): JsonObject2 {
        return JsonObject2()
            .put("allowed_auth_methods", JsonArray2( allowedAuthMethods.map { JSONString(TokenTypeCodec.toCode(it)) } ))
            .putString("type", typeToString(type))
            .putString("gateway", gateway)
            .put("allowed_card_networks", JsonArray2(allowedCardNetworks.map { JSONString(CardNetworkMapper.toCode(it)) }))
            .putString("gateway_merchant_id", gatewayMerchantId)
    }
}
