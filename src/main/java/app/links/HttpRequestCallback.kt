/*
 * Adapts a TaborHttpClient callback to a cancellable coroutine. A clean response resumes it with
 * that response, while an error-bearing response or a transport error string resumes it with a
 * TaborErrorException. A cancel cancels the continuation.
 */
package app.links

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.api.TaborHttpClient
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class HttpRequestCallback(
    private val continuation: CancellableContinuation<TaborHttpResponse>,
    private val request: TaborHttpRequest
) : TaborHttpClient.HttpCallback {

    override fun onResponse(asyncRequest: TaborHttpClient.AsyncRequest, response: TaborHttpResponse) {
        // A response that arrives but carries errors still counts as a failure, and the TaborError
        // keeps the request method to show which call failed.
        if (TaborError.hasErrors(response)) {
            continuation.resumeWithException(TaborErrorException(TaborError(this.request.method, response)))
        } else {
            continuation.resume(response)
        }
    }

    override fun onError(asyncRequest: TaborHttpClient.AsyncRequest, error: String) {
        continuation.resumeWithException(TaborErrorException(TaborError.makeErrorWithString(error)))
    }

    override fun onCancel(asyncRequest: TaborHttpClient.AsyncRequest) {
        continuation.cancel()
    }
}
