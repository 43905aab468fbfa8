package bridarel

import app.async.JsonKind
import app.async.JsonObject
import app.async.ValueBase
import app.util.ResultUtils

// Kind 0 copies each value in serializable form; any other kind copies the "uri" entry of map values.
internal class EventParamCollector : (ValueBase, String) -> Unit {

	private val map: LinkedHashMap<String, Any?>
	private val kind: Int

	constructor(
		map: LinkedHashMap<String, Any?>,
		kind: Int
	) {
		this.kind = kind
		this.map = map
	}

	override fun invoke(value: ValueBase, key: String) {
		when (kind) {
			0 -> {
				val serializable = ResultUtils.toSerializable(value)
				// Values with no serializable form are left out rather than stored as null.
				if (serializable != null) {
					map[key] = serializable
				}
			}
			else -> {
				// This branch requires every value to be a map with a string "uri"; anything else
				// makes the !! throw.
				val uri = (if (value.type == JsonKind.MAP) value as JsonObject else null)!!
					.requireStringOrNull("uri")!!
				map[key] = uri
			}
		}
	}
}
