/*
 * Stand-in for the VK SDK's reader of a sign-in answer (the "extra-token-data" string), which no
 * registry here serves, under the name the decompiled code gives it
 * (build/obfuscated-names.profile.txt).
 */
package app.util

import java.net.URLDecoder

object TokenDataParser {
    /** Splits "key=value&key=value" into its pairs, values decoded; null for no data. */
    @JvmStatic
    fun parse(data: String?): HashMap<String, String?>? {
        if (data == null) return null
        val map = HashMap<String, String?>()
        for (pair in data.split('&')) {
            if (pair.isEmpty()) continue
            val key = pair.substringBefore('=')
            map[key] = if ('=' in pair) URLDecoder.decode(pair.substringAfter('='), "UTF-8") else null
        }
        return map
    }
}
