/*
 * Parses a card payment reply. It first reads the shared status fields through
 * Status3dsResponse.fromJson, then adds the required card id and the optional 3-D Secure redirect
 * URL.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3
import app.promise.parseResult
import kotlin.jvm.JvmStatic

class CardPaymentResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val cardId: String,
    val redirectUrl: String?,
    status3ds: String?
) : Status3dsResponse(status, statusCode, statusDescription, status3ds) {
    companion object {
        @JvmStatic
        fun fromJson(item: JSONItem): Result3<CardPaymentResponse> = parseResult(item) { json ->
            val base = Status3dsResponse.fromJson(json).getOrThrow()
            val obj = json.requireMap()
            val cardId = obj.getString("card_id")
            // Read with optString, unlike card_id, which uses getString.
            val redirectUrl = obj.optString("redirect_3ds_url")
            obj.optString("rrn")
            CardPaymentResponse(
                status = base.status,
                statusCode = base.statusCode,
                statusDescription = base.statusDescription,
                cardId = cardId,
                redirectUrl = redirectUrl,
                status3ds = base.status3ds
            )
        }
    }
}
