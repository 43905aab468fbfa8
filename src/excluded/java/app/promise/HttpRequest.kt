/*
 * Describes an HTTP request: URL, JSON headers and parameters, encoding and method.
 */
package app.promise

interface HttpRequest {
    val headers: JsonObject2
    val url: String
    val queryParams: JsonObject2
    val bodyParams: JsonObject2

    fun encoding(): BodyEncoding

    fun method(): HttpMethod
}
