/*
 * Base for network exceptions, whose MessageError subclass carries a message but no cause.
 */
package app.async

abstract class NetworkError(message: String?, cause: Throwable?) : NetworkException(message, cause) {
	class MessageError(message: String) : NetworkError(message, null)
}
