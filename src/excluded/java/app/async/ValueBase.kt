/*
 * Casts a value to a JSON map.
 */
package app.async

abstract class ValueBase(val type: JsonKind) {
	fun asMap(): JsonObject {
		val map = if (type == JsonKind.MAP) this as JsonObject else null
		// The exception is built on every call, even when the cast succeeds.
		val error = JsonItemException.fromCast(this, JsonKind.MAP)
		if (map == null) throw error
		return map
	}
}
