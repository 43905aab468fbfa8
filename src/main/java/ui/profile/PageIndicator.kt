/*
 * Draws one 3dp-tall rounded bar for a page. The fill is indicatorSelected when the page is
 * selected and 40% black when it is not, with a hairline border either way. The caller's modifier
 * sets the width.
 */
package ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun PageIndicator(
    modifier: Modifier,
    isSelected: Boolean,
) {
    Box(
        modifier = modifier.then(
            Modifier
                .background(
                    color = if (isSelected) AppTheme.colors.indicatorSelected else Color.Black.copy(0.4f),
                    shape = RoundedCornerShape(4.dp)
                )
                .border(
                    width = Dp.Hairline,
                    color = AppTheme.colors.indicatorDefault,
                    shape = RoundedCornerShape(4.dp)
                )
                .height(3.dp)
        )
    ) { }
}
