/*
 * Auto-advance timing uses shared Compose state: counter is written here and by the advance step,
 * while isLongPress is only read here and is set by the gesture handlers.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import da.CoroutineScope
import da.delay
import da.launch

// Ticks every 500 ms and advances the pager after ten ticks while no long press is held.
internal suspend fun CoroutineScope.runCounterLoop(
    counter: MutableIntState,
    isLongPress: MutableState<Boolean>,
    pagerState: PagerState,
    animateToPager: MutableIntState,
    recomposeKey: MutableState<Boolean>
) {
    counter.intValue = 0
    delay(500)
    while (true) {
        counter.intValue += 1
        // During a long press the count keeps rising past 10, so on release the pager advances at
        // the next tick.
        if (!isLongPress.value && counter.intValue >= 10) {
            counter.intValue = 0
            launch { advancePagerAndResetLongPress(pagerState, animateToPager, isLongPress, counter, recomposeKey) }
        }
        delay(500)
    }
}
