package app.payment

import app.promise.HttpRequest
import app.promise.JsonObject2
import app.promise.Promise
import app.promise.Promises
import app.promise.RequestInterceptor
import app.promise.RequestSpecImpl

open class DefaultUidInterceptor(
    private val defaultUid: Int?
) : RequestInterceptor {

    private fun withDefaultUid(urlExtra: JsonObject2): JsonObject2 {
        return urlExtra.putIntIfNotNull("default_uid", defaultUid)
    }

    /**
     * default_uid is added to the query parameters, not the headers or body. Every other part is
     * passed through unchanged, and the result always resolves.
     */
    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        val request = RequestSpecImpl(
            originalRequest.method(),
            originalRequest.url,
            originalRequest.bodyParams,
            originalRequest.headers,
            withDefaultUid(originalRequest.queryParams),
            originalRequest.encoding()
        )
        return Promises.resolve(request)
    }
}
