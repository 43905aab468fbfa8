/*
 * Returns the current epoch time in milliseconds as a decimal string.
 */
package app.paging

object TimeUtils {
    fun currentTimestamp(): String = System.currentTimeMillis().toString()
}
