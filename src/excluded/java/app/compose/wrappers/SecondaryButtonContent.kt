/*
 * Builds a low-emphasis button label whose style is set by the caller.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * Shows the same buy-VIP string as buyVipButtonContent, but in the secondary text color and with
 * the caller's style in place of the theme's button style.
 */
internal fun secondaryButtonContent(textStyle: TextStyle): @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.base_buy_vip),
        color = ThemeColors2.localSurface.current.secondaryTextColor,
        style = textStyle
    )
}
