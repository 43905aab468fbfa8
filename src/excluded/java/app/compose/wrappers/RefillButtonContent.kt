/*
 * Returns a refill button label that takes its style from the caller and its color from the
 * theme's button text color.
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
 * The string resource is resolved only when the returned lambda composes.
 */
internal fun refillButtonContent(textStyle: TextStyle): @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.photo_viewer_wow_rating_refill_button),
        color = ThemeColors2.localSurface.current.buttonTextColor,
        style = textStyle
    )
}
