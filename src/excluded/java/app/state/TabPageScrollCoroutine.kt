/*
 * Returns at once when pagerState is null; otherwise it passes the pager state and position to
 * c1_2.g.
 */
package app.state

import o0.c1_2

internal suspend fun SupportFragment.scrollToTabPage(position: Int) {
    c1_2.g(pagerState ?: return, position)
}
