/*
 * Appends each visited pair as a string such as "name": <debug text of value>.
 */
package app.async

import jsonutil.toDebugString

internal class JsonFieldCollector(val entries: ArrayList<String>) : (JsonBase, String) -> Unit {
    override fun invoke(value: JsonBase, key: String) {
        val entry = "\"$key\": ${value.toDebugString()}"
        entries.add(entry)
    }
}
