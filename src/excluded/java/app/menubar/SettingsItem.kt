package app.menubar

import app.hashing.UserProfile2
import app.hashing.MenuItemType
import app.menubar2.MenuBarItem
import app.menubar2.VipStatusMenu
import app.ui.compose.VerticalSpace
import androidx.compose.runtime.Composable

/**
 * The settings card at the bottom of the menu.
 */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.SettingsItem(
    profile: UserProfile2?,
    settings: List<MenuBarItem>,
    onFriendsClick: () -> Unit,
    onLogoutClick: () -> Unit
) {
    VerticalSpace(4)

    // A null profile counts as not VIP.
    val isVip = profile != null && profile.isVip

    // True when the item list holds no settings entry.
    val hasSettingsEntry = settings.firstOrNull { it.type == MenuItemType.SETTINGS } == null

    VipStatusMenu(isVip, hasSettingsEntry, onFriendsClick, onLogoutClick)
}
