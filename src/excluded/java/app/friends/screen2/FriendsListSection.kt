/*
 * Renders the tab scaffold with ComposeSlot content beneath an EmptyOutColumn header, whose button
 * state and click come from enabled and onOpenSearch.
 */
package app.friends.screen2

import androidx.compose.runtime.Composable
import app.screens2.ComposeSlot
import tracking.AnalyticsTracker

object FriendsListSection {
    @Composable
    fun showFriendsList(tracker: AnalyticsTracker, enabled: Boolean, onOpenSearch: () -> Unit) {
        FriendsTabScaffold.renderTabScaffold(
            ComposeSlot(tracker),
            EmptyOutColumn(enabled, onOpenSearch)
        )
    }
}
