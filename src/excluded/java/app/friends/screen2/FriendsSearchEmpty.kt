/*
 * Renders the tab scaffold with SearchEmptyLambda content beneath an EmptyListAction header;
 * enabled and onOpenSearch set its button.
 */
package app.friends.screen2

import androidx.compose.runtime.Composable
import tracking.AnalyticsTracker

object FriendsSearchEmpty {
    @Composable
    fun showSearchEmpty(tracker: AnalyticsTracker, enabled: Boolean, onOpenSearch: () -> Unit) {
        FriendsTabScaffold.renderTabScaffold(
            SearchEmptyLambda(tracker),
            EmptyListAction(enabled, onOpenSearch)
        )
    }
}
