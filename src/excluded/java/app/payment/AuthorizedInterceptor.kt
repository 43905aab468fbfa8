/*
 * Adds authorization headers to each outgoing HTTP request. intercept asks the credentials
 * provider for a promise and maps its result into a new request. The new request keeps the
 * original method, URL, body, query parameters and encoding and changes only the headers.
 */
package app.payment

import app.promise.JsonObject2
import app.promise.HttpRequest
import app.promise.Promise
import app.promise.RequestInterceptor
import app.promise.RequestSpecImpl

internal open class AuthorizedInterceptor(
    private val authorizationProvider: () -> Promise<Credentials>,
    private val serviceToken: String
) : RequestInterceptor {

    /**
     * The provider is invoked afresh on every intercept, so each request waits on its own
     * credentials promise.
     */
    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> =
        // Pass the auth token to each request. If the credentials are null, the authorization headers are not added.
        authorizationProvider().map {
            RequestSpecImpl(
                originalRequest.method(),
                originalRequest.url,
                originalRequest.bodyParams,
                it.addAuthorizationHeaders(originalRequest.headers),
                originalRequest.queryParams,
                originalRequest.encoding()
            )
        }

    /**
     * X-Service-Token is written for every request. With credentials, Authorization becomes "OAuth
     * abc" for token abc, and X-Uid carries uid.
     */
    private fun Credentials?.addAuthorizationHeaders(headersExtra: JsonObject2): JsonObject2 {
        val headers = headersExtra.putString("X-Service-Token", serviceToken)
        if (this != null) {
            headers.putString("Authorization", "OAuth $oauthToken")
            headers.putString("X-Uid", uid)
        }
        return headers
    }

    companion object
}
