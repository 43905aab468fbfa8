package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Запускает анимацию вылета карточки в указанном направлении и анимацию появления следующей.
 *
 * @param swipeDirection Направление вылета текущей карточки.
 * @param draggableCardState Состояние текущей карточки.
 * @param offsetAnimatable Анимируемое значение, управляющее анимацией входа новой карточки.
 * @param onSwiped Функция, вызываемая после завершения анимации появления.
 * @param listItem Данные текущей карточки.
 *
 * Для [SwipeDirection.LEFT] и [SwipeDirection.RIGHT] запускаются два параллельных процесса:
 * 1. Анимация выхода текущей карточки (вылет влево или вправо).
 * 2. Анимация [offsetAnimatable] до 1 с задержкой 100 мс, после которой вызывается [onSwiped].
 * Для [SwipeDirection.NONE] ничего не происходит.
 */
internal suspend fun CoroutineScope.CardStackSwipeCoroutine(
    swipeDirection: SwipeDirection,
    draggableCardState: DraggableCardState,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    onSwiped: (SwipeDirection, ListItem) -> Unit,
    listItem: ListItem
) {
    // Both jobs are launched in the receiver scope, so this returns without waiting. The exit (650
    // ms) outlasts the enter (100 + 400 ms), so onSwiped runs about 150 ms before the old card
    // finishes leaving.
    when (swipeDirection) {
        SwipeDirection.LEFT -> {
            launch { ExitLeftCoroutine(draggableCardState) }
            launch {
                EnterCardCoroutine(
                    offsetAnimatable = offsetAnimatable,
                    swipeDirection = swipeDirection,
                    onSwiped = onSwiped,
                    listItem = listItem
                )
            }
        }

        // No coroutine starts, so onSwiped is never called for NONE.
        SwipeDirection.NONE -> { /*do nothing*/
        }
        SwipeDirection.RIGHT -> {
            launch { ExitRightCoroutine(draggableCardState) }
            launch {
                // Same timing and callback as EnterCardCoroutine.
                EnterCardAgainCoroutine(
                    offsetAnimatable = offsetAnimatable,
                    swipeDirection = swipeDirection,
                    onSwiped = onSwiped,
                    listItem = listItem
                )
            }
        }
    }
}
