/*
 * Builds a map from each key of a JSON object to the uri string inside that key's nested object.
 */
package app.payment

import app.promise.JsonObject2
import app.promise.forEachEntry
import app.promise.withEntry

internal open class PictureUrls(val pictures: Map<String, String>) {

    companion object {
        fun parse(json: JsonObject2): PictureUrls {
            val pictures = mutableMapOf<String, String>()
            // Each value must be an object with a uri field. Otherwise the !! operators throw
            // NullPointerException and the whole parse fails.
            json.values.forEachEntry { v, k ->
                with(v.asMap()!!) {
                    val uri = optString("uri")!!
                    pictures.withEntry(k, uri)
                }
            }

            return PictureUrls(pictures)
        }
    }
}
