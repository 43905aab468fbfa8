/*
 * Transforms a request asynchronously, returning a promise of the request to use.
 */
package app.async

interface Interceptor2 {
	fun intercept(request: Request2): Promise<Request2>
}
