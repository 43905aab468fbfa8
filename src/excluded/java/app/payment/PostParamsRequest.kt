/*
 * Base for JSON-encoded POST requests whose body nests the subclass's parameters under a single
 * "params" key.
 */
package app.payment

import app.promise.BodyEncoding
import app.promise.EmptyRequestSpec
import app.promise.HttpMethod
import app.promise.JSONSource
import app.promise.JsonObject2

open class PostParamsRequest : EmptyRequestSpec() {

    /**
     * This getter runs on every read and builds a new object each time, calling buildParams again.
     */
    override val bodyParams: JsonObject2
        get() = JsonObject2().put("params", buildParams())

    /**
     * Subclasses override this to supply the parameters; by default the body is params set to an
     * empty object.
     */
    protected open fun buildParams(): JsonObject2 {
        return JsonObject2()
    }

    override fun encoding(): BodyEncoding {
        return JSONSource()
    }

    override fun method(): HttpMethod {
        return HttpMethod.POST
    }
}
