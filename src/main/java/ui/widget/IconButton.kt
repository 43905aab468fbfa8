/*
 * Draws a fixed-size circular button: a filled circle, clipped and made clickable, with a 16dp
 * tinted icon centred in it. Both colours arrive as Long values and are reinterpreted as ULong for
 * Color.
 */
package ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun IconButton(iconRes: Int, contentDescription: String, size: Float, tintColor: Long, color: Long, enabled: Boolean, onClick: () -> Unit) {
    // size is read as dp, so 40f gives a 40dp square that the circle fills while the icon stays
    // 16dp.
    val baseModifier = Modifier.size(size.dp)
    val contentModifier = baseModifier.background(Color(color.toULong()), CircleShape)
    // Clipping before clickable keeps the click ripple inside the circle and out of the square's
    // corners.
    val clipModifier = contentModifier.clip(CircleShape)

    // With enabled false the button still draws but ignores clicks.
    val mod = clipModifier.clickable(
        enabled = enabled,
        onClick = onClick
    )

    Box(
        modifier = mod,
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(16.dp),
            tint = Color(tintColor.toULong())
        )
    }
}
