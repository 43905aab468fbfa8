package app.async

/**
 * An error which arises during De-serializing of json
 *
 */
class JsonDecodeException(override val message: String, cause: Throwable?) :
    NetworkException(message, cause) {
    internal object JsonDecodeExceptionFactory {
        /**
         * Creates new exception with message: Unable to JSON-deserialize object "jsonText"
         */
        fun fromString(jsonText: String?, cause: Throwable?): JsonDecodeException {
            // A null input gives empty quotes, so the message keeps the same shape.
            val message = "Unable to JSON-deserialize object \"${jsonText ?: ""}\""
            return JsonDecodeException(message, cause)
        }
    }
}
