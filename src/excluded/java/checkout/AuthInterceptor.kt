/*
 * Rebuilds each outgoing request with its method, path, body, url and encoding unchanged, changing
 * only its headers, and returns it as an already resolved promise.
 */
package checkout

import app.async.ExecutorProvider
import app.async.HttpRequest
import app.async.Interceptor
import app.async.Promise
import app.async.Request

class AuthInterceptor(private val token: String) : Interceptor {
  public override fun intercept(originalRequest: Request): Promise<Request> {
    return ExecutorProvider.resolved(HttpRequest(
        originalRequest.method(),
        originalRequest.path(),
        originalRequest.body(),
        originalRequest.url(),
        originalRequest.headers().apply {
          // An empty token adds no Authorization header, so the request goes out as it came;
          // otherwise the header is the token prefixed with OAuth.
          if (!token.isEmpty()) {
            putString("Authorization", "OAuth $token")
          }
        },
        originalRequest.encoding()
    ))
  }
}
