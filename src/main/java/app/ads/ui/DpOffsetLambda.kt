/*
 * Rounds the fixed x distance to whole pixels at the given density, giving an offset with y always
 * 0.
 */
package app.ads.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

class DpOffsetLambda(val x: Dp): (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(density.run { x.roundToPx() }, 0)
}
