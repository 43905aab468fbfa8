/*
 * Interceptor that rebuilds the request from the same method, URL, body, query, headers and
 * encoding. It hands the request back as an already resolved promise, so no asynchronous work
 * happens.
 */
package checkout

import app.async.ExecutorProvider
import app.async.HttpRequest
import app.async.Interceptor2
import app.async.Promise
import app.async.Request2

class PassThroughInterceptor : Interceptor2 {
    /**
     * The query is asserted non-null, so a request without a query throws here and does not
     * produce a rejected promise.
     */
    override fun intercept(originalRequest: Request2): Promise<Request2> = ExecutorProvider.resolved(
        HttpRequest(
            originalRequest.method(),
            originalRequest.url(),
            originalRequest.body(),
            originalRequest.query()!!,
            originalRequest.headers(),
            originalRequest.encoding(),
        )
    )
}
