/*
 * Bundles a rival's name and photo resources, rise and fade ranges, and peak alpha.
 */
package app.ads.ui

data class Rival(
    val nameRes: Int,
    val photoRes: Int,
    val rise: TrackRange,
    val fade: TrackRange,
    val maxAlpha: Float,
)
