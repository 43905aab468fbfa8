/*
 * Launches the endless counter loop as a child coroutine and returns without waiting, so the
 * caller is not held by the loop; cancelling the scope stops it.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import da.CoroutineScope
import da.launch

internal suspend fun CoroutineScope.startCounter(
    counter: MutableIntState,
    isLongPress: MutableState<Boolean>,
    pagerState: PagerState,
    animateToPager: MutableIntState,
    recomposeKey: MutableState<Boolean>
) {
    launch { runCounterLoop(counter, isLongPress, pagerState, animateToPager, recomposeKey) }
}
