/*
 * Lays out a friends tab as a full-size column: a weighted box filled by a ContentSwitchLambda
 * built from the header, followed by the content slot at the bottom.
 */
package app.friends.screen2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.screens2.ContentSwitchLambda
import tracking.AnalyticsTracker

object FriendsTabScaffold {
    val defaultSection = AnalyticsTracker.AdConfig(AnalyticsTracker.AdPlacement.Friends, AnalyticsTracker.AdSize.Small, 5)

    // The header takes all remaining height; the content is placed below it.
    @Composable
    fun renderTabScaffold(
        content: @Composable () -> Unit = FriendsLambdaCache.emptyStateLambda,
        header: @Composable ColumnScope.() -> Unit,
    ) {
        // Column measures unweighted children first, so content() keeps its natural height and the
        // weighted Box gets whatever height is left; if the content is tall, the box can shrink to
        // zero.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                propagateMinConstraints = false, content = ContentSwitchLambda(
            index = 1,
            tracker = header
        )
            )
            // Content is optional and comes before header in the parameter list, so callers that
            // skip it must name header.
            content()
        }
    }
}
