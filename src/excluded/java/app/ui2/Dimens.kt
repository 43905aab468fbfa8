package app.ui2

import app.spacing.Spacings

/**
 * Standard dimension constants for layout spacing.
 */
object Dimens {
    /**
     * This runs once, on first access to Dimens, before DefaultSpacing is assigned.
     */
    init {
        // Makes sure the shared spacing defaults are initialized first
        Spacings.Default
    }

    val DefaultSpacing: Float = 16f
}
