/*
 * Holds event parameters as an insertion-ordered map. Its constructor copies a source map into a
 * fresh one. merge builds a third map from both sides. The put helpers wrap raw values as JSON
 * values.
 */
package bridarel

import app.async.IntegerValue
import app.async.JsonString
import app.async.ValueBase
import app.util.MapUtils

// Map callbacks receive the value first, then the key.
internal class EventParams(map: Map<String, ValueBase>) {
	val params = LinkedHashMap<String, ValueBase>()

	init {
		// Each entry is written into the new map, so later puts on this object leave the source
		// map alone.
		MapUtils.forEachEntry(map, fun(value: ValueBase, key: String) {
			MapUtils.putValue(params, key, value)
		})
	}

	/**
	 * The other params are copied second, so they win on duplicate keys. For example, merging a
	 * timespan adds or replaces only "timespan".
	 */
	fun merge(other: EventParams): EventParams {
		val map = LinkedHashMap<String, ValueBase>()
		MapUtils.forEachEntry(params, ParamCopier(map))
		MapUtils.forEachEntry(other.params, ParamMerger(map))
		return EventParams(map)
	}

	fun putLong(value: Long, key: String) {
		MapUtils.putValue(params, key, IntegerValue(value, true))
	}

	fun putString(key: String, value: String) {
		MapUtils.putValue(params, key, JsonString(value))
	}

	internal class ParamCopier
	constructor(private val target: LinkedHashMap<String, ValueBase>) : (ValueBase, String) -> Unit {
		override fun invoke(value: ValueBase, key: String) {
			target[key] = value
		}
	}

	internal class ParamMerger
	constructor(private val target: LinkedHashMap<String, ValueBase>) : (ValueBase, String) -> Unit {
		override fun invoke(value: ValueBase, key: String) {
			target[key] = value
		}
	}

}
