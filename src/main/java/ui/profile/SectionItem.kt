/*
 * Shows a name as a tag: a box with a rounded background, a 1dp border and padding, using theme
 * colours and the body text style.
 */
package ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun SectionItem(name: String) {
    // The background and the border share one shape, so both follow the same 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    Box(
        Modifier
            .background(color = AppTheme.colors.backgroundPrimary, shape = shape)
            .border(1.dp, color = AppTheme.colors.border, shape = shape)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = name.replaceFirstChar { it.uppercase() },
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
        )
    }
}
