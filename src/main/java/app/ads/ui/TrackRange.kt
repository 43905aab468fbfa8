/*
 * Holds a pair of millisecond start and end times, compared by value.
 */
package app.ads.ui

data class Track(
    val startMs: Int,
    val endMs: Int
)
