/*
 * Lays out a price button row: the confirm label, the price and a coin icon, separated by 4 dp
 * spacers. The label is the only weighted child and uses fill = false, so a Row measures the price
 * and icon at natural size first and the label takes at most what is left, shrinking in a narrow
 * row.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Despite its name, iconSpacing sets the icon's width and height, not a gap. The price is always
 * the literal 1 as text, and the icon keeps its drawable colors because its tint is
 * Color.Unspecified.
 */
internal fun coinPriceButtonContent(
    textStyle: TextStyle,
    iconSpacing: Dp
): @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.photo_viewer_wow_rating_confirm),
        color = ThemeColors2.localSurface.current.buttonTextColor,
        modifier = Modifier.weight(1f, fill = false),
        style = textStyle
    )

    Spacer(modifier = Modifier.width(4.dp))

    Text(
        1.toString(),
        color = ThemeColors2.localSurface.current.buttonTextColor,
        style = textStyle
    )

    Spacer(modifier = Modifier.width(4.dp))

    Icon(
        painter = painterResource(R.drawable.icn_24_coin),
        contentDescription = null,
        modifier = Modifier.size(iconSpacing),
        tint = Color.Unspecified
    )
}
