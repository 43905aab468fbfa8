/*
 * Exposes a response's status code, text body and success flag.
 */
package app.async

interface Response2 {
	fun code(): Int
	fun body(): TextBody
	val isSuccessful: Boolean
}
