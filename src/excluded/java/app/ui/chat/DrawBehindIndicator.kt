/*
 * Serves as a draw-behind lambda that paints two circles at the center of the draw area: a primary
 * one sized by a Dp state and a fixed secondary one. It draws nothing while visibility is Hidden.
 */
package app.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class DrawBehindIndicator(
    private val primaryColor: Color,
    private val secondaryColor: Color,
    private val visibility: MutableState<Visibility>,
    private val offsetState: State<Dp>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        if (visibility.value != Visibility.Hidden) {
            with(drawScope) {
                drawCircle(
                    color = primaryColor,
                    radius = offsetState.value.toPx()
                )
                // Painted last, so with a 48dp state radius the primary color shows only as a 12dp
                // ring.
                drawCircle(
                    color = secondaryColor,
                    radius = 36.dp.toPx()
                )
            }
        }
    }
}
