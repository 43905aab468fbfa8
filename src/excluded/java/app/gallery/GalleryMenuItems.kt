/*
 * Turns gallery menu entries into popup menu items in order, resolving each title string and icon
 * painter in composition and tinting icons with the theme's menu icon tint.
 */
package app.gallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.calling.LocalAppColors
import app.ui.menu.PopupMenuItem

@Composable
internal fun buildMenuItems(
    items: List<GalleryMenuItem>,
    onMenuAction: (GalleryMenuItem) -> Unit
): ArrayList<PopupMenuItem> {
    val menuItems = ArrayList<PopupMenuItem>(items.size)
    items.forEach { galleryMenuItem ->
        val title = stringResource(galleryMenuItem.titleRes)
        val icon = painterResource(galleryMenuItem.iconRes)
        val tint = LocalAppColors.current.menuIconTint
        // Each item's click lambda captures its own entry, so onMenuAction learns which one was
        // picked.
        menuItems.add(
            PopupMenuItem(
                title,
                icon,
                tint
            ) { onMenuAction.invoke(galleryMenuItem) })
    }
    return menuItems
}
