package ru.dalmenix.search2.client.commands.behavior

import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object BehaviorProofFields {

    private const val BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
    private const val WIRE_ALPHABET = ""

    fun build(
        challengeId: String,
        screenJson: String,
        sensorsJson: String,
        log: String?,
        nowMs: Long,
    ): Map<String, String> {
        require(challengeId.isNotEmpty()) { "challengeId must not be empty" }

        val screen = obfuscate(challengeId, orderedJson(challengeId, "screen", JSONObject(screenJson)))
        val sensors = obfuscate(challengeId, orderedJson(challengeId, "sensors", JSONObject(sensorsJson)))
        val fields = linkedMapOf("screen" to screen, "sensors" to sensors)
        if (log != null) {
            val timestampedLog = timestampedLog(challengeId, log, nowMs)
            fields["log"] = obfuscate(challengeId, JSONObject.quote(timestampedLog))
        }
        return fields
    }

    private fun orderedJson(challengeId: String, fieldName: String, values: JSONObject): String {
        val salt = (challengeId + "" + fieldName + "").toByteArray()
        val keys = values.keys().asSequence().toList()
        val keyBytes = keys.associateWith { it.toByteArray() }
        val digests = keys.associateWith { sha256(salt + keyBytes.getValue(it)) }
        val ordered = keys.sortedWith { a, b -> compareOrdered(digests, keyBytes, a, b) }
        return ordered.joinToString(prefix = "{", postfix = "}", separator = ",") { key ->
            formatJsonField(values, key)
        }
    }

    private fun formatJsonField(values: JSONObject, key: String): CharSequence {
        return JSONObject.quote(key) + ":" + jsonFragment(values.get(key))
    }

    private fun compareOrdered(
        digests: Map<String, ByteArray>,
        keyBytes: Map<String, ByteArray>,
        a: String,
        b: String,
    ): Int {
        val byDigest = compareBytes(digests.getValue(a), digests.getValue(b))
        if (byDigest != 0) return byDigest
        return compareBytes(keyBytes.getValue(a), keyBytes.getValue(b))
    }

    private fun compareBytes(left: ByteArray, right: ByteArray): Int {
        val length = minOf(left.size, right.size)
        for (index in 0 until length) {
            val diff = (left[index].toInt() and 0xff) - (right[index].toInt() and 0xff)
            if (diff != 0) return diff
        }
        return left.size - right.size
    }

    private fun jsonFragment(value: Any?): String {
        return when (value) {
            null, JSONObject.NULL -> "null"
            is String -> JSONObject.quote(value)
            is Number -> JSONObject.numberToString(value)
            is Boolean -> value.toString()
            is JSONObject -> value.toString()
            is JSONArray -> value.toString()
            else -> throw IllegalArgumentException("Unsupported JSON value: ${value::class.java}")
        }
    }

    private fun timestampedLog(challengeId: String, log: String, nowEpochMillis: Long): String {
        if (log.isEmpty()) return log
        val trailingNewline = log.endsWith("\n")
        val entries = (if (trailingNewline) log.dropLast(1) else log).split("\n")
        val codes = logCodes(challengeId, entries.size)
        val offsets = LongArray(entries.size)
        if (entries.size <= 1_000) {
            offsets[entries.lastIndex] = ((nowEpochMillis - codes.last()) / 1_000L) * 1_000L
            val random = SecureRandom()
            for (index in entries.lastIndex - 1 downTo 0) {
                val step = 5 + random.nextInt(46)
                offsets[index] = offsets[index + 1] - step * 1_000L
            }
        } else {
            val power = powerOfTen(entries.lastIndex.toString().length)
            val base = ((nowEpochMillis - codes.last()) / power) * power
            for (index in entries.indices) {
                offsets[index] = base - (entries.lastIndex - index) * power
            }
        }
        val formatter = SimpleDateFormat("", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val text = entries.indices.joinToString("\n") { index ->
            val timestamp = formatter.format(Date(offsets[index] + codes[index]))
            "[$timestamp]${entries[index]}"
        }
        return if (trailingNewline) text + "" else text
    }

    private fun logCodes(challengeId: String, count: Int): List<Int> {
        val base = (challengeId + "").toByteArray()
        val digests = List(count) { index -> sha256(base + index.toString().toByteArray()) }
        return (0 until count).sortedWith { a, b ->
            val byDigest = compareBytes(digests[a], digests[b])
            if (byDigest != 0) byDigest else a - b
        }
    }

    private fun powerOfTen(exponent: Int): Long {
        var result = 1L
        repeat(exponent) { result *= 10L }
        return result
    }

    private fun sha256(value: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA-256").digest(value)
    }

    private fun obfuscate(challengeId: String, json: String): String {
        val keyBytes = challengeId.toByteArray()
        val bytes = json.toByteArray().also { mutableBytes ->
            for (index in mutableBytes.indices) {
                mutableBytes[index] = (mutableBytes[index].toInt() xor keyBytes[index % keyBytes.size].toInt()).toByte()
            }
        }
        val base64 = Base64.getEncoder().encodeToString(bytes)
        return buildString {
            base64.forEach { char ->
                append(WIRE_ALPHABET["".indexOf(char)])
            }
        }
    }

}
