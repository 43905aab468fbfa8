/*
 * Transforms a request asynchronously and returns a promise of the resulting request.
 */
package app.promise

interface RequestInterceptor {
    fun intercept(originalRequest: HttpRequest): Promise<HttpRequest>
}
