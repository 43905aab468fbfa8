/*
 * Fixed HttpRequest built from constructor values. Each accessor returns one of the stored
 * arguments as is, with no copying, checking or defaults. Later changes to the JsonObject2
 * instances that were passed in therefore show through.
 */
package app.promise

open class RequestSpecImpl(private val _method: HttpMethod,
                      private val _targetPath: String,
                      private val _params: JsonObject2,
                      private val _urlExtra: JsonObject2,
                      private val _headersExtra: JsonObject2,
                      private val _encoding: BodyEncoding) : HttpRequest {
    override fun method(): HttpMethod = _method

    override val url: String
        get() = _targetPath

    override val queryParams: JsonObject2
        get() = _headersExtra

    override val bodyParams: JsonObject2
        get() = _params

    override val headers: JsonObject2
        get() = _urlExtra

    override fun encoding(): BodyEncoding = _encoding
}
