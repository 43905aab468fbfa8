/*
 * Holds default sizes and colours for a text input; both colours default to Color.Unspecified,
 * meaning no explicit colour.
 */
package app.cityinput

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class TextInputAppearance(
    val minHeight: Dp = 60.dp,
    val horizontalPadding: Dp = 16.dp,
    val inputTopPadding: Dp = 27.dp,
    val labelTopPadding: Dp = 10.dp,
    val backgroundColor: Color = Color.Unspecified,
    val trailingIconTint: Color = Color.Unspecified,
)
