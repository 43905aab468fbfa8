/*
 * Behaviour is fixed by kind at construction. Kind 0 casts its argument to DropShadowScope and
 * sets the offset, radius and color. Other kinds cast the argument to String and return ak1.a's
 * result.
 */
package popup.anchor

import androidx.compose.ui.draw.DropShadowScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import yads.ak1

/**
 * Kind 0 configures a drop shadow, any other kind converts a string.
 */
internal class DropShadowFunction(
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> {
                val shadowScope = scope as DropShadowScope
                with(shadowScope) {
                    // The scope's density converts dp to pixels: an offset of 2 by 4 dp and a 14
                    // dp radius.
                    val x = 2.dp.toPx()
                    val y = 4.dp.toPx()
                    offset = Offset(x, y)
                    radius = 14.dp.toPx()
                    color = Color(531410092)
                }
                Unit
            }
            else -> ak1.a(scope as String)
        }
    }
}
