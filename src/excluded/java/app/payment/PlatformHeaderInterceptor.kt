/*
 * Adds SDK platform and version headers to each request. It returns an already resolved promise
 * holding the request, rebuilt from the original's method, URL, body, query parameters and
 * encoding.
 */
package app.payment

import app.promise.HttpRequest
import app.promise.JsonObject2
import app.promise.Promise
import app.promise.Promises
import app.promise.RequestInterceptor
import app.promise.RequestSpecImpl

internal open class PlatformHeaderInterceptor(
    private val platform: Platform,
    private val version: String
) : RequestInterceptor {

    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> =
        Promises.resolve(
            RequestSpecImpl(
                originalRequest.method(),
                originalRequest.url,
                originalRequest.bodyParams,
                originalRequest.headers.addPlatformHeaders(),
                originalRequest.queryParams,
                originalRequest.encoding()
            )
        )

    /**
     * X-SDK-PLATFORM takes the platform's toString output, and the second putString is applied to
     * the result of the first.
     */
    private fun JsonObject2.addPlatformHeaders() =
        this.putString("X-SDK-PLATFORM", platform.toString())
            .putString("X-SDK-VERSION", version)
}
