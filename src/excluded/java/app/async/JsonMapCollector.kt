/*
 * Copies each visited JSON value into the map by key. Values whose serializable form is null are
 * skipped, and a repeated key overwrites.
 */
package app.async

import jsonutil.toSerializable

internal class JsonMapCollector(val map: LinkedHashMap<String, Any>) : (JsonBase, String) -> Unit {
    override fun invoke(value: JsonBase, key: String) {
        val serializable = value.toSerializable()
        if (serializable != null) {
            map[key] = serializable
        }
    }
}
