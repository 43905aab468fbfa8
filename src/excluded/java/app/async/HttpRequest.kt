/*
 * Holds fixed request data and returns each constructor argument unchanged. body() returns params,
 * url() returns urlExtra and headers() returns headersExtra.
 */
package app.async

/**
 * Holds information about request
 */
internal class HttpRequest(
    private val method: Int,
    private val targetPath: String,
    private val params: JsonObject,
    private val urlExtra: JsonObject,
    private val headersExtra: JsonObject,
    private val encoding: Encoding
) : Request2 {
    override fun method(): Int = method
    override fun targetPath(): String = targetPath
    override fun url(): JsonObject = urlExtra
    override fun headers(): JsonObject = headersExtra
    override fun body(): JsonObject = params
    override fun encoding(): Encoding = encoding
}
