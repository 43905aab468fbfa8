package app.ads.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * Используется для анимации появления следующей карточки в колоде: анимирует
 * [offsetAnimatable] до 1 с задержкой 100 мс и затем вызывает [onSwiped].
 *
 * @param offsetAnimatable Анимационный ресурс для отслеживания значения смещения карточки
 * @param swipeDirection Направление свайпа карточки
 * @param onSwiped Функция обратного вызова, вызываемая после завершения анимации
 * @param listItem Элемент списка, представляющий текущую карточку
 */
internal suspend fun EnterCardCoroutine(
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    swipeDirection: SwipeDirection,
    onSwiped: (SwipeDirection, ListItem) -> Unit,
    listItem: ListItem
) {
    // animateTo suspends for the 100 ms delay plus 400 ms; if it is cancelled, it throws and
    // onSwiped is skipped.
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
