/*
 * Wraps a NetworkClient so that every request passes through the interceptors before the delegate
 * runs it, for both execute and executeRaw.
 */
package com.yandex.xplat.common

/**
 * Network Client decorator that may intercept requests to the origin client
 */
open class NetworkIntermediate(private val delegate: NetworkClient, private val interceptors: List<RequestInterceptor>) : NetworkClient {

    private fun updateRequest(originalRequest: NetworkRequest): Promise<NetworkRequest> {
        // Starts from an already resolved original request and chains each interceptor with
        // flatMap, so with interceptors [a, b] the delegate receives b(a(request)); an empty list
        // passes the original request through unchanged.
        return reduced(interceptors, { res, interceptor -> res.flatMap { request -> interceptor.intercept(request) } }, resolved(originalRequest))
    }

    override fun execute(request: NetworkRequest): Promise<JSONItem> {
        return updateRequest(request).flatMap { delegate.execute(it) }
    }

    override fun executeRaw(request: NetworkRequest): Promise<NetworkResponse> {
        return updateRequest(request).flatMap { delegate.executeRaw(it) }
    }
}
