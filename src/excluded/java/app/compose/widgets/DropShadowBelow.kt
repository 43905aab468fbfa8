/*
 * Invoked on a u_2, it passes Offset(0, 2), 14f and a factory colour whose alpha is multiplied by
 * scale, so 0.5 halves it.
 */
package app.compose.widgets

import androidx.compose.ui.geometry.Offset
import colors.ColorFactory
import k2.u_2

class DropShadowBelow(val scale: Float) : (u_2) -> Unit {
    override fun invoke(receiver: u_2) {
        receiver.q1(Offset(0f, 2f))
        receiver.K0(14f)
        receiver.D0(ColorFactory.colorOf(531410092).copy(alpha = ColorFactory.colorOf(531410092).alpha * scale))
    }
}
