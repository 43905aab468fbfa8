/*
 * Stores one earlier pointer sample, with its time, position, scale and pan, plus the time of the
 * sample before it, as read-only values.
 */
package pointer.input

import m2.Offset

class HistoricalChange(
    uptimeMillis: Long,
    position: Offset,
    scaleFactor: Float,
    panOffset: Offset,
    previousUptimeMillis: Long
) {
    val uptimeMillis: Long = uptimeMillis
    val position: Offset = position
    val scaleFactor: Float = scaleFactor
    val panOffset: Offset = panOffset
    val previousUptimeMillis: Long = previousUptimeMillis

    override fun toString(): String {
        // previousUptimeMillis is left out of the text.
        return "HistoricalChange(uptimeMillis=$uptimeMillis, " +
            "position=$position, " +
            "scaleFactor=$scaleFactor, " +
            "panOffset=$panOffset)"
    }
}
