/*
 * Builds a PurchaseToken from a JSON map by reading the purchase_token string inside parseResult.
 * Unlike the response classes, it does no ApiStatus check first.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3
import app.promise.parseResult
import kotlin.jvm.JvmStatic

internal open class PurchaseToken(val purchaseToken: String) {
    companion object Parser {

        @JvmStatic
        fun parse(item: JSONItem): Result3<PurchaseToken> {
            return parseResult(item) {
                val json = it.requireMap()
                PurchaseToken(json.getString("purchase_token"))
            }
        }
    }
}
