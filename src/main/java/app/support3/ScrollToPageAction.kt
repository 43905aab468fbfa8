/*
 * Animates the fragment's pager to its stored page, and does nothing while pagerState is null.
 */
package app.support3

import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageAction(
    private val fragment: SupportFragment,
    private val page: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.pagerState?.animateScrollToPage(page)
    }
}
