/*
 * Wraps epoch milliseconds, defaulting to the current time, and reads the year and month in the
 * default calendar and time zone.
 */
package app.promise

import java.util.Calendar
import java.util.Date

internal class Timestamp(private val timestamp: Long = now()) {
  fun getYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = Date(timestamp)
    return calendar.get(Calendar.YEAR)
  }

  fun getMonth(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = Date(timestamp)
    // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
    return calendar.get(Calendar.MONTH)
  }

  companion object {
    fun now(): Long {
      return System.currentTimeMillis()
    }
  }
}
