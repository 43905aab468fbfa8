/*
 * Sends an HTTP request and returns a promise of its response.
 */
package app.promise

interface HttpClient {
    fun execute(request: HttpRequest): Promise<HttpResponse>
}
