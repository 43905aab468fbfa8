/*
 * Parses a binding-payment check response. The status, status code, description and 3ds status
 * come from DiehardStatus3dsResponse, and this class adds the card id and an optional 3ds redirect
 * URL.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.buildFromJson

class CheckBindingPaymentResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val cardId: String,
    val redirectUrl: String?,
    status3ds: String?
) : DiehardStatus3dsResponse(status, statusCode, statusDescription, status3ds) {

    companion object {
        @JvmStatic
        fun fromJsonItem(item: JSONItem): Result2<CheckBindingPaymentResponse> {
            return buildFromJson(item) { json ->
                val response = DiehardStatus3dsResponse.status3dsFromJsonItem(json).getOrThrow()
                val jsonObject = json.asObject()
                // card_id is read with getString, while redirect_3ds_url is read with
                // getOptionalString and may be null.
                val cardId = jsonObject.getString("card_id")
                val redirectUrl = jsonObject.getOptionalString("redirect_3ds_url")
                // read but not stored
                jsonObject.getOptionalString("rrn")
                CheckBindingPaymentResponse(
                    response.status,
                    response.statusCode,
                    response.statusDescription,
                    cardId,
                    redirectUrl,
                    response.status3ds,
                )
            }
        }
    }
}
