/*
 * Builds a JSON POST to the binding verification endpoint, with a body that holds only the
 * binding_id given to the constructor.
 */
package app.payment

import app.promise.BodyEncoding
import app.promise.EmptyRequestSpec
import app.promise.HttpMethod
import app.promise.JSONSource
import app.promise.JsonObject2

internal open class VerifyBindingRequest(private val bindingId: String) : EmptyRequestSpec() {

    /**
     * Each read builds a new object with the single key.
     */
    override val bodyParams: JsonObject2
        get() = JsonObject2().putString("binding_id", bindingId)

    override val url: String
        get() = "v1/verify_binding"

    override fun method(): HttpMethod {
        return HttpMethod.POST
    }

    override fun encoding(): BodyEncoding {
        return JSONSource()
    }
}
