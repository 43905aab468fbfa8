/*
 * Gives small helpers for null checks, string splitting and slicing, number parsing and numeric
 * conversions, mostly delegating to the Kotlin standard library or throwing on unsupported input.
 */
package com.yandex.xplat.common

fun <T> requireNonNull(item: T): T {
    if (item != null) {
        return item
    } else {
        throw RuntimeException("Got unexpected null")
    }
}

// Splits by the separator and drops empty parts.
fun String.split(separator: String): List<String> {
    // Example: "a,,b," split on "," gives ["a", "b"].
    return this.split(separator, ignoreCase = false, limit = Int.MAX_VALUE).filter(String::isNotEmpty)
}

fun parseInt(value: String, radix: Int = 10): Int? {
    // Returns null rather than throwing on malformed text or out-of-range values.
    return value.toIntOrNull(radix)
}

fun parseLong(value: String, radix: Int = 10): Long? {
    return value.toLongOrNull(radix)
}

fun <T : Any> wrapList(value: List<T>): ListWrapper<T> = ListWrapper(value)
fun <T : Any?> identity(item: T): T {
    return item
}

fun <T : Number> toLong(value: T): Long {
    // Only Long, Int and Byte are accepted; Short, Double and other Number types throw.
    return when (value) {
        is Long -> value.toLong()
        is Int -> value.toLong()
        is Byte -> value.toLong()
        else -> {
            throw Error("Unsupported type in `int64` function: $value")
        }
    }
}

// Indices are clamped to the string bounds and swapped if given in reverse order.
fun String.substring(start: Int, end: Int? = null): String {
    val kCount = this.count()
    val kEnd = end ?: kCount
    val kStart = start.coerceIn(0, kCount)
    val kClampedEnd = kEnd.coerceIn(0, kCount)
    // Example: "hello".substring(4, 1) gives "ell", and substring(2, 99) gives "llo".
    return this.slice(minOf(kStart, kClampedEnd) until maxOf(kStart, kClampedEnd))
}

fun fail(message: String): Nothing {
    throw RuntimeException(message)
}

fun intToLong(value: Int): Long {
    return value.toLong()
}

fun longToInt(value: Long): Int {
    // Keeps only the low 32 bits, so larger values wrap around.
    return value.toInt()
}

fun doubleToInt(value: Double): Int {
    return value.toInt()
}

fun doubleToString(value: Double): String {
    return value.toString()
}

fun longToString(value: Long): String {
    return value.toString()
}
