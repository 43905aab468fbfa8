/*
 * Request spec base that sends no headers, query parameters or body parameters.
 */
package app.promise

abstract class EmptyRequestSpec : HttpRequest {
    /**
     * Each read builds a fresh JsonObject2, so anything added to a returned object is lost on the
     * next read.
     */
    override val headers: JsonObject2 get() = JsonObject2()
    override val queryParams: JsonObject2 get() = JsonObject2()
    override val bodyParams: JsonObject2 get() = JsonObject2()
}
