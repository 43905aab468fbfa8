/*
 * Exposes an HTTP response's status code, success flag and body.
 */
package app.promise

interface HttpResponse {

    val statusCode: Int

    fun body(): ResponseBody

    val isSuccessful: Boolean
}
