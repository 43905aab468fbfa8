/*
 * Turns a checkout reply into a payment token plus payment-method details.
 * BaseResponse.fromJSONItem parses status and code first. flatMap then decodes the same JSON
 * again, reading the "data" map and its nested "payment_method_info" map. The base status and code
 * are copied into the result.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJSONItem
import yb.Tracked

public open class PayCheckoutResponse(status: String, code: Int, val paymentToken: String, val paymentMethodType: PaymentMethodTypes, val paymentMethodCardLastDigits: String?, val paymentCardNetwork: CardNetworks?) : BaseResponse(status, code) {

    public companion object {
        @Tracked
        public fun fromJSONItem(json: JSONItem): Result2<PayCheckoutResponse> {
            return BaseResponse.fromJSONItem(json).flatMap { baseResponse ->
                decodeJSONItem(json) { item ->
                    val data = item.castToMapItem().requireItem("data").castToMapItem()
                    val paymentToken = data.requireString("payment_token")
                    val paymentMethodInfo = data.requireItem("payment_method_info").castToMapItem()
                    // The !! means a "type" value the parser returns null for raises a
                    // NullPointerException inside the decode block.
                    val paymentMethodType = PaymentMethodTypesParser.parse(paymentMethodInfo.requireString("type"))!!
                    val cardLastDigits = paymentMethodInfo.optionalString("card_last4")
                    val cardNetworkTag = paymentMethodInfo.optionalString("card_network")
                    // The card network is parsed only when its tag is present; an absent tag gives
                    // null without calling CardNetworksParser.
                    val cardNetwork = if (cardNetworkTag != null) { CardNetworksParser.parse(cardNetworkTag) } else { null }
                    PayCheckoutResponse(baseResponse.status, baseResponse.code, paymentToken, paymentMethodType, cardLastDigits, cardNetwork)
                }
            }
        }
    }
}
