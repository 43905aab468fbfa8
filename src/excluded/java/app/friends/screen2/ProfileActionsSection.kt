/*
 * Renders the scaffold with only an EmptyProfileActions header; content stays at its default,
 * which is why header must be passed by name.
 */
package app.friends.screen2

import androidx.compose.runtime.Composable

object ProfileActionsSection {
    @Composable
    fun showProfileActions(onOpenVelsaVik: () -> Unit, onOpenProfileUp: () -> Unit) {
        FriendsTabScaffold.renderTabScaffold(
            header = EmptyProfileActions(onOpenVelsaVik, onOpenProfileUp)
        )
    }
}
