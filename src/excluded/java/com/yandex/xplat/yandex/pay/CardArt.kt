/*
 * Builds a map from each key of a JSON object to the "uri" string inside that key's nested object.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.putValue

open class CardArt constructor(val pictures: Map<String, String>) {

    companion object {
        @JvmStatic
        fun fromJSONItem(json: JsonObject): CardArt {
            val pictures = mutableMapOf<String, String>()
            // If an entry's value is not an object, or has no "uri" string, one of the !!
            // assertions meets a null and throws.
            forEachEntry(json.asMap()) { value, key ->
                putValue(pictures, key, value.asObjectOrNull()!!.getOptionalString("uri")!!)
            }
            return CardArt(pictures)
        }
    }
}
