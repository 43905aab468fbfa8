/*
 * Request interceptor that copies each outgoing request and adds an Authorization header built
 * from a fixed OAuth token. It returns the copy through Promises.resolve.
 */
package app.payment

import app.promise.JsonObject2
import app.promise.HttpRequest
import app.promise.Promise
import app.promise.Promises
import app.promise.RequestInterceptor
import app.promise.RequestSpecImpl

internal class OAuthInterceptor(
    private val oauthToken: String
) : RequestInterceptor {
    private fun addAuthorization(headersExtra: JsonObject2): JsonObject2 {
        // A blank token, whether empty or only whitespace, leaves the headers as they were instead
        // of sending an empty OAuth value.
        if (oauthToken.isBlank()) return headersExtra
        return headersExtra.putString("Authorization", "OAuth $oauthToken")
    }

    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        // Copies the request; Authorization is added to the headers while query parameters pass
        // through unchanged.
        val newRequest = RequestSpecImpl(
            method = originalRequest.method(),
            url = originalRequest.url,
            formParams = originalRequest.bodyParams,
            headers = addAuthorization(originalRequest.headers),
            queryParams = originalRequest.queryParams,
            encoding = originalRequest.encoding()
        )

        return Promises.resolve(newRequest)
    }
}
