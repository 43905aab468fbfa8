/*
 * Gives the gap from the button to the column bottom in density-independent units, so 480 px minus
 * 400 px at density 2 gives 40.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.MutableFloatState

class ShadowDistance(
    private val buttonPosition: MutableFloatState,
    private val columnBottomPosition: MutableFloatState,
    private val density: Float
) : () -> Float {
    override fun invoke(): Float {
        return (columnBottomPosition.floatValue - buttonPosition.floatValue) / density
    }
}
