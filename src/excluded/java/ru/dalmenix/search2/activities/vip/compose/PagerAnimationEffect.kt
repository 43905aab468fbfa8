package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Хендлер анимации перехода между страницами пагинатора
 * @param pagerState состояние пагинатора
 * @param counter счетчик
 * @param animateToPager позиция анимации перехода на слайд
 * @param isLongPress состояние - признак тачить или не тачить мы экран
 */
class PagerAnimationEffect(
    private val pagerState: PagerState,
    private val animateToPager: MutableIntState,
    private val counter: MutableIntState,
    private val isLongPress: MutableState<Boolean>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            // -1 means no jump is pending, so only the press flag is cleared.
            if (animateToPager.value == -1) {
                isLongPress.value = false
            } else {
                counter.value = 0
                delay(100)
                // The target is read after the delay, so a change made during those 100 ms is
                // used.
                pagerState.animateScrollToPage(animateToPager.value)
                // If the scroll is cancelled, these two lines are skipped and isLongPress stays
                // true.
                animateToPager.value = -1
                isLongPress.value = false
            }
        }
    }
}
