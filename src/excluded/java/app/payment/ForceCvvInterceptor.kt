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
        // When forceCVV is false the headers are returned untouched, so nothing is added.
        if (forceCVV) {
            headersExtra.putInt("X-SDK-Force-CVV", 1)
        }
        return headersExtra
    }

    /**
     * The force-CVV flag goes in the headers. The method, URL, body, query parameters and
     * encoding are copied from the original request.
     */
    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        val headers = addForceCvvHeader(originalRequest.headers)
        val request = RequestSpecImpl(
            originalRequest.method(),
            originalRequest.url,
            originalRequest.bodyParams,
            headers,
            originalRequest.queryParams,
            originalRequest.encoding()
        )
        return Promises.resolve(request)
    }
}
