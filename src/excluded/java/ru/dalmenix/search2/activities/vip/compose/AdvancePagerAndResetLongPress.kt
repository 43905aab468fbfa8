/*
 * Sets the pager's next target page, clears the tick counter if a long press is held, and toggles
 * recomposeKey so the change is signalled even when the target repeats.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun advancePagerAndResetLongPress(
    pagerState: PagerState,
    animateToPager: MutableIntState,
    isLongPress: MutableState<Boolean>,
    counter: MutableIntState,
    recomposeKey: MutableState<Boolean>
) {
    // This wraps around: with 5 pages, page 4 targets page 0.
    val nextPage = floorMod(pagerState.currentPage + 1, pagerState.pageCount)
    animateToPager.intValue = nextPage
    if (isLongPress.value) counter.intValue = 0
    recomposeKey.value = !recomposeKey.value
}
