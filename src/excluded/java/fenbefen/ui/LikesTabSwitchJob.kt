/*
 * Suspends while the pager animates to the page whose index equals the tab's ordinal, so tab order
 * must match page order.
 */
package fenbefen.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import tabs.LikesTab

class LikesTabSwitchJob(
    private val pagerState: PagerState,
    private val tab: LikesTab
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.pagerState.animateScrollToPage(this.tab.ordinal)
    }
}
