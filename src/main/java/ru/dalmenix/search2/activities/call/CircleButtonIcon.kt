/*
 * Shows a drawable resource as a Material icon tinted with a packed ARGB color.
 */
package ru.dalmenix.search2.activities.call

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

// ---------------------------------------------------------------------------
// Circle button icon
// ---------------------------------------------------------------------------

@Composable
private fun CircleButtonIcon(iconRes: Int, tintArgb: Int) {
    // Color(Int) reads the value as 0xAARRGGBB, so 0xFFFFFFFF.toInt() gives opaque white. An alpha
    // byte of zero hides the icon.
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        tint = Color(tintArgb),
    )
}
