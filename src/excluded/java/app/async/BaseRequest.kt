package app.async

/**
 * Request with empty url extras, headers and body by default
 */
internal abstract class BaseRequest : Request2 {
    /**
     * Final, so subclasses cannot change it. Each call returns a new JsonObject(null).
     */
    final override fun url(): JsonObject = JsonObject(null)

    override fun headers(): JsonObject = JsonObject(null)

    override fun body(): JsonObject = JsonObject(null)
}
