/*
 * Rebuilds each outgoing request with everything but its headers unchanged and returns it as an
 * already resolved promise.
 */
package checkout

import app.async.ExecutorProvider
import app.async.HttpRequest
import app.async.Interceptor
import app.async.Promise
import app.async.Request

class ForceCvvInterceptor(private val forceCvv: Boolean) : Interceptor {
  public override fun intercept(originalRequest: Request): Promise<Request> {
    return ExecutorProvider.resolved(HttpRequest(
        originalRequest.method(),
        originalRequest.path(),
        originalRequest.body(),
        originalRequest.url(),
        originalRequest.headers().apply {
          // The X-SDK-Force-CVV entry is added only when forceCvv is true; otherwise the headers
          // pass through as they were.
          if (forceCvv) {
            putInt(1, "X-SDK-Force-CVV")
          }
        },
        originalRequest.encoding()
    ))
  }
}
