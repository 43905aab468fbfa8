/*
 * Receives an operation's outcome as either a value or a network exception.
 */
package app.async

interface Callback2<V> {
	fun onSuccess(value: V)
	fun onError(error: NetworkException)
}
