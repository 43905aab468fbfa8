/*
 * Describes a request whose url, headers and body are JSON objects, with encoding and method
 * accessors.
 */
package app.async

interface Request2 {
	val url: JsonObject
	val method2: String?
	val headers: JsonObject
	val body: JsonObject
	fun encoding(): Encoding
	fun method(): Int
}
