/*
 * Renders a medium-weight 24sp title in the title color resource at 75 percent opacity through an
 * alpha modifier; callers cannot pass their own modifier.
 */
package registration.textfield

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import resources.DimenIds

@Composable
fun TitleText(text: String) {
    Text(
        text = text,
        modifier = Modifier.alpha(.75F),
        color = colorResource(id = DimenIds.titleTextColor),
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium
    )
}
