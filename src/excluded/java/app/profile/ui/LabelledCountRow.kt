/*
 * Draws one full-width tappable row: an icon, a one-line label, a count and, when withButton is
 * true, a small menu button pushed to the far end. The row and the button take separate callbacks,
 * onClick for the row and onButton for the button, and colors and type come from the current theme
 * locals.
 */
package app.profile.ui

import app.flow.Image
import app.flow.clickable
import androidx.compose.runtime.Composable
import app.util.Spacer
import app.ui.calling.LocalThemeColors
import app.ui.calling.LocalThemeTypography
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.compose2.ButtonStyle
import app.compose2.LabeledMenuButton
import e4.dp
import g2.Alignment
import g2.Modifier
import i0.Arrangement
import i0.Row
import i0.fillMaxWidth
import i0.padding
import i0.size
import app.ui2.Text
import n3.painterResource

@Composable
fun LabeledCountRow(
    iconRes: Int,
    label: String,
    count: Int,
    withButton: Boolean,
    buttonLabel: String,
    buttonStyle: ButtonStyle = ButtonStyle.BRAND,
    onButton: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the 16 dp padding lies inside the tap area
    // and the whole padded row responds to onClick.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Text(
            text = label,
            style = LocalThemeTypography.current.body,
            color = LocalThemeColors.current.textPrimary,
            maxLines = 1,
        )
        // The count has no line limit, unlike the label above it.
        Text(
            text = count.toString(),
            style = LocalThemeTypography.current.body,
            color = LocalThemeColors.current.textSecondary,
        )
        if (withButton) {
            // The weighted spacer takes all free width, so the button sits at the end; without a
            // button the items stay packed at the start, 8 dp apart.
            Spacer(modifier = Modifier.weight(1f))
            LabeledMenuButton(
                label = buttonLabel,
                style = buttonStyle,
                size = ButtonSize.XS,
                onClick = onButton,
            )
        }
    }
}
