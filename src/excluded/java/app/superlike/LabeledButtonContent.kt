/*
 * Lays out the button's inner row from left to right. When loading, a 24dp spinner and an 8dp gap
 * come first. The centered label follows in the theme's button style. A 20dp coin after another
 * 8dp gap ends the row only when showCoinIcon is true.
 */
package app.superlike

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.layout.HorizontalSpacer
import app.ui.calling.ButtonColors
import app.ui.calling.LocalThemeTypography
import ru.dalmenix.search.R

/**
 * Shared inner content for superlike buttons:
 * optional loading indicator + text (+ optional coin icon).
 */
@Composable
fun RowScope.LabeledButtonContent(
    loading: Boolean,
    dimDrawable: ButtonColors,
    label: String,
    showCoinIcon: Boolean
) {
    // Every child starts from this plain Modifier. Calls such as size or width return a new chain,
    // so sizing one child does not change the others.
    val modifier = Modifier
    if (loading) {
        CircularProgressIndicator(
            modifier = modifier.size(24.dp),
            color = dimDrawable.indicator,
            strokeWidth = 2.dp
        )
        HorizontalSpacer(modifier, 8.dp)
    }
    Text(
        text = label,
        textAlign = TextAlign.Center,
        style = LocalThemeTypography.current.button
    )
    if (showCoinIcon) {
        // The gap sits before the icon so it separates label and coin; without the icon the label
        // ends the row with no trailing space.
        Spacer(modifier = modifier.width(8.dp))
        // A null contentDescription marks the coin as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.ic_coin),
            contentDescription = null,
            modifier = modifier.size(20.dp)
        )
    }
}
