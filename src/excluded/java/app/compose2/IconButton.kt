/*
 * Icon-only button: it passes every argument to MenuItemButton with no label, so selected and
 * checked keep that function's defaults and config may be null.
 */
package app.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun IconButton(
    icon: Painter,
    modifier: Modifier = Modifier,
    config: ButtonSize? = ButtonSize.ICON_M,
    colors: ColorSet = ColorSet.PRIMARY,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    MenuItemButton(
        modifier = modifier,
        label = null,
        config = config,
        colors = colors,
        icon = icon,
        onClick = onClick,
        enabled = enabled,
    )
}
