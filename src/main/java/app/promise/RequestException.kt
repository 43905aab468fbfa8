/*
 * Request errors as JSONException subtypes; SimpleRequestException carries only a message and no
 * cause.
 */
package app.promise

sealed class RequestException(
    message: String,
    cause: Throwable? = null
) : JSONException(message, cause) {
    class SimpleRequestException(message: String) : RequestException(message)
}
