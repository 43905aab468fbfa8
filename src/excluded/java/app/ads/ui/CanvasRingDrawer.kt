/*
 * Fills the whole canvas with the dimmed onboarding colour, then clears a circle of the given
 * centre and radius, for use as a Compose draw lambda.
 */
package app.ads.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class CanvasRingDrawer(
    private val center: Offset,
    private val radius: Dp
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The dimmed fill has to come first so the Clear circle has pixels to erase. Drawn the
        // other way round, the dim would stay uncut.
        drawScope.drawRect(color = SuperlikeOnboarding.dimmedColor)
        // Cuts a round hole into the dimmed layer
        drawScope.drawCircle(
            color = Color.Black,
            radius = with(drawScope) { radius.toPx() },
            center = center,
            blendMode = BlendMode.Clear
        )
    }
}
