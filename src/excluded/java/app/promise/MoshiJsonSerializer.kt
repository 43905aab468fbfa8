/*
 * Converts between the JSONItem tree and JSON text using one Moshi instance built with default
 * settings. Serializing unwraps the item with JSONConverter.unwrap into plain Kotlin values and
 * writes them according to their runtime type. Deserializing parses the text with a Map or List
 * adapter and rewraps the result with JSONConverter.wrap. Both directions report problems as a
 * failed Result3 carrying a JSONFailureException instead of throwing.
 */
package app.promise

import com.squareup.moshi.Moshi

class MoshiJsonSerializer : ItemConverter {
    private val moshiInstance: Moshi = Moshi.Builder().build()!!

    // Only maps and arrays can be serialized as a top-level JSON document.
    override fun serialize(item: JSONItem): Result3<String> = when {
        // Any exception thrown while unwrapping or writing, including one for an unknown nested
        // type, becomes a serialization failure.
        item.kind == JSONKind.MAP || item.kind == JSONKind.ARRAY -> runCatching { serializeItem(JSONConverter.unwrap(item)) }.fold(
            onSuccess = { success(it) },
            onFailure = { failure(JSONFailureException.forSerialization(it)) }
                                                                                                               )

        else                                                     -> failure(JSONFailureException.forKind(item.kind))
    }

    override fun deserialize(item: String): Result3<JSONItem> = runCatching {
        when {
            // The choice rests only on the first non-blank character, so "{...}" is parsed as a
            // map, while "[1,2]" and a bare value such as "42" both go to the list adapter, which
            // fails on the bare value.
            item.isObjectRepresentation() -> moshiInstance.adapter(Map::class.java).fromJson(item)?.let { JSONConverter.wrap(it) }
            else                          -> moshiInstance.adapter(List::class.java).fromJson(item)?.let { JSONConverter.wrap(it) }
        }
    }.fold(onSuccess = {
        when (it) {
            // Moshi returns null for the JSON text "null", and that case is reported as a failure
            // with no cause.
            null -> failure(JSONFailureException.forItem(item))
            else -> success(it)
        }
    }, onFailure = { failure(JSONFailureException.forItem(item, it)) })

    private fun serializeItem(item: Any?): String = when (item) {
        null       -> "null"
        is Int     -> moshiInstance.adapter(Int::class.java).toJson(item)
        is Long    -> moshiInstance.adapter(Long::class.java).toJson(item)
        is Double  -> moshiInstance.adapter(Double::class.java).toJson(item)
        is String  -> moshiInstance.adapter(String::class.java).toJson(item)
        is Boolean -> moshiInstance.adapter(Boolean::class.java).toJson(item)
        is List<*> -> moshiInstance.adapter<Any?>(List::class.java).serializeNulls().toJson(item)
        is Map<*,*> -> moshiInstance.adapter<Any?>(Map::class.java).serializeNulls().toJson(item)
        else       -> fail("Unknown object type to serialize: ${item::class.java.simpleName}")
    }
}
