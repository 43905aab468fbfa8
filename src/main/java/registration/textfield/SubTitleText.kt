/*
 * Renders a bold 34sp heading with a line height equal to its font size, in the subtitle color
 * resource; it takes no modifier.
 */
package registration.textfield

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import resources.DimenIds

@Composable
fun SubTitleText(text: String) {
    Text(
        text = text,
        color = colorResource(id = DimenIds.subtitleTextColor),
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 34.sp
    )
}
