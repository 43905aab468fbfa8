package app.payment

import app.promise.HttpRequest
import app.promise.JsonObject2
import app.promise.Promise
import app.promise.Promises
import app.promise.RequestInterceptor
import app.promise.RequestSpecImpl

class ForceCvvInterceptor(
    private val forceCVV: Boolean
) : RequestInterceptor {
    private fun addForceCvvHeader(headersExtra: JsonObject2): JsonObject2 {
        // When forceCVV is false the parameters are returned untouched, so nothing is added.
        if (forceCVV) {
            headersExtra.putInt("X-SDK-Force-CVV", 1)
        }
        return headersExtra
    }

    /**
     * The parameters that carry the force-CVV flag go in as query parameters. The method, URL,
     * body, headers and encoding are copied from the original request.
     */
    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        val queryParams = addForceCvvHeader(originalRequest.queryParams)
        val request = RequestSpecImpl(
            originalRequest.method(),
            originalRequest.url,
            originalRequest.bodyParams,
            originalRequest.headers,
            queryParams,
            originalRequest.encoding()
        )
        return Promises.resolve(request)
    }
}
