/*
 * Adds the menu's three lazy-list items in a fixed order when called with a LazyListScope: the
 * header, the grid of menu items, then the settings card. The constructor only holds the values
 * and callbacks that invoke passes on to those composables.
 */
package app.menubar

import app.hashing.UserProfile2
import app.menubar2.MenuBarItem
import ru.dalmenix.search2.data.enums.Gender

/**
 * The three items of the menu's lazy column: the header, the grid of menu
 * items and the settings card.
 */
internal class LazyColumnContent(
    val profile: UserProfile2?,
    val onAvatarClick: () -> Unit,
    val onEditClick: () -> Unit,
    val age: Int?,
    val gender: Gender?,
    val onLocationClick: () -> Unit,
    val spacing: Float,
    val items: List<MenuBarItem>,
    val onItemClick: (MenuBarItem) -> Unit,
    val onFriendsClick: () -> Unit,
    val onLogoutClick: () -> Unit
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {

    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        scope.item {
            // Inside HeaderItem, onLocationClick becomes the online-users banner's edit-filters
            // callback.
            HeaderItem(
                profile = profile,
                onAvatarClick = onAvatarClick,
                onEditClick = onEditClick,
                age = age,
                gender = gender,
                onLocationClick = onLocationClick
            )
        }
        scope.item {
            SectionListItem(
                spacing = spacing,
                items = items,
                onItemClick = onItemClick
            )
        }
        // The same items list goes in as settings, and SettingsItem only checks it for an entry of
        // type SETTINGS.
        scope.item {
            SettingsItem(
                profile = profile,
                settings = items,
                onFriendsClick = onFriendsClick,
                onLogoutClick = onLogoutClick
            )
        }
    }
}
