/*
 * Request interceptor that first waits for the auth key provider's promise and then builds a new
 * HttpRequest. The new request has the original method, URL, body, query and encoding, and its
 * headers always carry the service token. OAuth and user-id headers are added only when auth info
 * is present.
 */
package checkout

import payment.AuthKeyFactory
import app.async.HttpRequest
import app.async.Interceptor2
import app.async.Promise
import app.async.Request2

class AuthHeaderInterceptor(
    val tokenProvider: AuthKeyFactory,
    val serviceToken: String
) : Interceptor2 {
    override fun intercept(originalRequest: Request2): Promise<Request2> {
        // The block gets a nullable AuthInfo. A null value still gives a valid request that
        // carries only the service token header.
        return tokenProvider.invoke().onFinally { info: AuthInfo? ->
            val originalMethod = originalRequest.method()
            val originalUrl = originalRequest.url()
            val originalBody = originalRequest.body()
            val originalQuery = originalRequest.query()
            val originalHeaders = originalRequest.headers()

            originalHeaders.putString("X-Service-Token", serviceToken)
            // Auth headers are only added when the user is signed in
            if (info != null) {
                // The token goes in with the "OAuth " scheme prefix, so the header reads "OAuth
                // <token>".
                originalHeaders.putString("Authorization", "OAuth ${info.token}")
                originalHeaders.putString("X-Uid", info.userId)
            }

            HttpRequest(
                originalMethod,
                originalUrl,
                originalBody,
                originalQuery,
                originalHeaders,
                originalRequest.encoding(),
            )
        }
    }
}
