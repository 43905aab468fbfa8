/*
 * Request interceptor that attaches a token to each outgoing request. It rebuilds the request with
 * extra headers and hands it back through Promises.resolve.
 */
package app.payment

import app.promise.HttpRequest
import app.promise.JsonObject2
import app.promise.Promise
import app.promise.Promises
import app.promise.RequestInterceptor
import app.promise.RequestSpecImpl

internal class BearerTokenInterceptor(
    private val token: String?
) : RequestInterceptor {
    private fun addAuthHeaders(headersExtra: JsonObject2): JsonObject2 {
        // With no token, the request keeps its original headers.
        if (token == null) return headersExtra

        // The same token goes out twice: prefixed with OAuth in Webauth-Authorization, and bare in
        // X-OAuth-Token.
        return headersExtra
            .putString("Webauth-Authorization", "OAuth $token")
            .putString("X-OAuth-Token", token)
    }

    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        // Copies method, url, body, query parameters and encoding unchanged; the auth values go into
        // the headers.
        val newRequest = RequestSpecImpl(
            method = originalRequest.method(),
            url = originalRequest.url,
            formParams = originalRequest.bodyParams,
            headers = addAuthHeaders(originalRequest.headers),
            queryParams = originalRequest.queryParams,
            encoding = originalRequest.encoding()
        )

        return Promises.resolve(newRequest)
    }
}
