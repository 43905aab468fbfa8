/*
 * Describes the request to api/check_payment. Its JSON body holds a params object carrying the
 * purchase token, and it is sent with method code 2 and JSON encoding.
 */
package checkout

import app.async.BaseRequest
import app.async.Encoding
import app.async.JsonObject
import ui.text.JsonEncoding

internal class CheckPaymentRequest(val purchaseToken: String?) : BaseRequest() {

    override fun path(): String = "api/check_payment"

    override fun body(): JsonObject = JsonObject().apply {
        val params = JsonObject().apply {
            putString("purchase_token", purchaseToken)
        }
        put("params", params)
    }

    override fun method(): Int = 2

    override fun encoding(): Encoding = JsonEncoding()

}
