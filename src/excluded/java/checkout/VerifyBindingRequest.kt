/*
 * Describes a request to v1/verify_binding. Its JSON body carries only the binding id, and it is
 * sent with method code 2 and JSON encoding.
 */
package checkout

import app.async.BaseRequest
import app.async.Encoding
import app.async.JsonObject
import ui.text.JsonEncoding

internal class VerifyBindingRequest(val bindingId: String) : BaseRequest() {

    override fun path(): String = "v1/verify_binding"

    override fun body(): JsonObject = JsonObject().apply {
        putString("binding_id", bindingId)
    }

    override fun method(): Int = 2

    override fun encoding(): Encoding = JsonEncoding()

}
