package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Хендлер изменения положения скролла страниц пагинатора
 * @param pagerState состояние пагинатора
 * @param isDraggedState состояние перетаскивания страниц пагинатора
 * @param isLongPress состояние - признак тачить или не тачить мы экран
 * @param counter счетчик
 * @param animateToPager позиция анимации перехода на слайд
 * @param recomposeKey ключ принудительной перерисовки страниц пагинатора
 */
class PagerScrollEffect(
    private val pagerState: PagerState,
    private val isDraggedState: State<Boolean>,
    private val isLongPress: MutableState<Boolean>,
    private val counter: MutableIntState,
    private val animateToPager: MutableIntState,
    private val recomposeKey: MutableState<Boolean>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new triple is emitted when any of the three pager flags changes, and collectLatest
        // drops a previous run that is still going.
        snapshotFlow {
            Triple(
                pagerState.isScrollInProgress,
                pagerState.canScrollForward,
                pagerState.canScrollBackward,
            )
        }.collectLatest { (scrollInProgress, canScrollForward, canScrollBackward) ->
            if (scrollInProgress && isDraggedState.value && (!canScrollBackward || !canScrollForward)) {
                // Only a user drag that hits either end of the pager gets here. It marks the press
                // and resets the counter.
                isLongPress.value = true
                counter.value = 0
                if (!canScrollForward) {
                    animateToPager.value = 0
                }
                // With a single page both checks pass and this one runs last, so the target is
                // pageCount.
                if (!canScrollBackward) {
                    animateToPager.value = pagerState.pageCount
                }
                // Flipping the key changes it whatever its current value, which forces the pages
                // to redraw.
                recomposeKey.value = !recomposeKey.value
            }
        }
    }

}
