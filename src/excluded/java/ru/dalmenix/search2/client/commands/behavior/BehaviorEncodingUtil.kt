package ru.dalmenix.search2.client.commands.behavior

import android.util.Base64
import extra.ExtraItem
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object BehaviorEncodingUtil {

    private const val SOURCE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
    private const val TARGET_ALPHABET = ""

    private fun jsonStringify(value: Any): String {
        if (value is List<*>) {
            val arr = JsonArray()
            value.filterIsInstance<ExtraItem>().forEach { item ->
                val entry = JsonObject()
                entry.add("", item.firstValue()?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                if (item.secondValue() == null) entry.add("", JsonNull.INSTANCE) else entry.addProperty("", item.secondValue())
                if (item.thirdValue() != null) entry.addProperty("", item.thirdValue())
                if (item.fourthValue() != null) entry.addProperty("", item.fourthValue())
                entry.addProperty("", item.fifthValue())
                arr.add(entry)
            }
            return arr.toString()
        }
        return when (value) {
            is String -> JsonPrimitive(value).toString()
            else -> JsonPrimitive(value.toString()).toString()
        }
    }

    private fun mapAlphabet(base64: String): String {
        val out = StringBuilder(base64.length)
        for (ch in base64) {
            val idx = SOURCE_ALPHABET.indexOf(ch)
            if (idx >= 0) out.append(TARGET_ALPHABET[idx])
        }
        return out.toString()
    }

    private fun xor(input: String, key: String): String {
        val chars = CharArray(input.length)
        for (i in input.indices) {
            chars[i] = (input[i].code xor key[i % key.length].code).toChar()
        }
        return String(chars)
    }

    /**
     * [value] — List<ExtraItem> или строка.
     */
    fun encode(challengeId: String, value: Any): String {
        val json = jsonStringify(value)
        val keyed = xor(json, challengeId.ifEmpty { "" })
        val b64 = Base64.encodeToString(keyed.toByteArray(Charsets.ISO_8859_1), Base64.NO_WRAP)
        return mapAlphabet(b64)
    }
}
