/*
 * Sets fixed shadow parameters on the given scope: an Offset of (0, 8), a converted 16 dp value
 * and a fixed color.
 */
package app.ads.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ShadowLayerBlock : (k2.u_2) -> Unit {
    override fun invoke(i: k2.u_2) {
        with(i) {
            q1(Offset(0.0f, 8.0f))
            K0(16.dp.K1())
            D0(Color(0x1A6A6A6A))
        }
    }
}
