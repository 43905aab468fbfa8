/*
 * Runs a request through the interceptors in list order, each taking the previous one's output. It
 * then sends the final request over the client's HTTP client and returns a promise that the
 * callback settles.
 */
package app.async

import java.util.ArrayList

class Chain(private val client: NetworkClient, private val interceptors: ArrayList<Interceptor2>) {
	fun proceed(request: Request2): Promise<Response2> {

		// run the interceptors in order, then send the resulting request
		return interceptors
				.fold(ExecutorProvider.resolved(request)) { res, interceptor -> res.onSuccess(interceptor::intercept) }
				.onSuccess { updatedRequest ->
					val callback = ResultCallback<Response2>(client.callExecutor.delegate)
					// The future is returned at once and is settled later through the callback's
					// onSuccess or onError.
					client.httpClient.newCall(compose(client, updatedRequest)).enqueue(ResponseCallback(callback))
					callback.future
				}
	}
}
