/*
 * Passes a request through each interceptor in turn, each one receiving the request from the step
 * before it, then sends the final request to the delegate client.
 */
package app.promise

open class InterceptingClient(
    private val delegate: HttpClient,
    private val interceptors: List<RequestInterceptor>
) : HttpClient {

    /**
     * Waits for the earlier request promise to settle before it calls the interceptor.
     */
    private object ChainStep : (Promise<HttpRequest>, RequestInterceptor) -> Promise<HttpRequest>
            by { res, interceptor -> res.flatMap { request -> interceptor.intercept(request) } }

    private fun applyInterceptors(originalRequest: HttpRequest): Promise<HttpRequest> {
        return foldLeft(interceptors, ChainStep, Promises.resolve(originalRequest))
    }

    override fun execute(request: HttpRequest): Promise<HttpResponse> {
        return applyInterceptors(request).flatMap { updatedRequest -> delegate.execute(updatedRequest) }
    }
}
