package utils

/**
 * Kotlin's collection helpers under the name their callers use.
 */
object CollectionUtils {
    @JvmStatic
    fun joinToText(items: Iterable<String>): String = items.joinToString()
}
