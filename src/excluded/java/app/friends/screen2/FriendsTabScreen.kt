/*
 * Renders the tab scaffold with ScreenBodyContent as content and the shared ignored-list empty
 * state from FriendsEmptyLambdas as header.
 */
package app.friends.screen2

import androidx.compose.runtime.Composable
import app.screens2.ScreenBodyContent
import tracking.AnalyticsTracker

object FriendsTabScreen {
    @Composable
    fun renderTabScreen(tracker: AnalyticsTracker) {
        FriendsTabScaffold.renderTabScaffold(
            ScreenBodyContent(2, tracker),
            FriendsEmptyLambdas.emptyIgnoredLambda
        )
    }
}
