package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Корутина для анимации появления следующей карточки в колоде после свайпа
 *
 * @param offsetAnimatable Анимируемое значение, управляющее анимацией входа новой карточки;
 * анимируется до 1.
 * @param swipeDirection Направление свайпа.
 * @param onSwiped Функция обратного вызова, которая будет вызвана после завершения анимации.
 * @param listItem Элемент списка, представляющий текущую карточку.
 */
internal suspend fun EnterCardAgainCoroutine(
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    swipeDirection: SwipeDirection,
    onSwiped: (SwipeDirection, ListItem) -> Unit,
    listItem: ListItem
) {
    // Suspends for 500 ms in total; cancellation throws here, so onSwiped does not run.
    offsetAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = 100,
            easing = y.g0_2.b
        )
    )
    // Reached only after the offset has finished animating to 1.
    onSwiped(swipeDirection, listItem)
}
