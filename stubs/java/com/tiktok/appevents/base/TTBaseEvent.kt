/*
 * Stand-in for the TikTok Business SDK's custom event (see com.tiktok.TikTokBusinessSdk): a name
 * with string properties.
 */
package com.tiktok.appevents.base

class TTBaseEvent private constructor(val name: String, val properties: Map<String, String>) {

    class Builder(private val name: String) {
        private val properties = LinkedHashMap<String, String>()

        fun addProperty(key: String, value: String) = apply { properties[key] = value }

        fun build() = TTBaseEvent(name, LinkedHashMap(properties))
    }

    companion object {
        @JvmStatic
        fun newBuilder(name: String) = Builder(name)
    }
}
