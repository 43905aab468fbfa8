/*
 * Supplies a fixed buy-VIP label whose color and style both come from the current theme locals,
 * read during composition.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

/**
 * A single shared lambda with no inputs, which ShowPhotoLimitDialog passes directly as its button
 * content.
 */
internal val buyVipButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.base_buy_vip),
        color = ThemeColors2.localSurface.current.buttonTextColor,
        style = ThemeColors2.localOnSurface.current.buttonText
    )
}
