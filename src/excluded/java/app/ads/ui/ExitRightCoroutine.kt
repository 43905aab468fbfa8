package app.ads.ui

import androidx.compose.animation.core.tween

/**
 * Выкидывает карточку вправо: смещение анимируется до значения
 * [DraggableCardState.releaseVelocity], умноженного на 1.3.
 *
 * @param draggableCardState Состояние перетаскиваемой карточки
 */
internal suspend fun ExitRightCoroutine(draggableCardState: DraggableCardState) {
    // If the card has no animatable, nothing moves and this returns at once. A releaseVelocity of
    // 1000 gives a target of 1300.
    draggableCardState.offsetAnimatable?.animateTo(
        targetValue = draggableCardState.releaseVelocity * 1.3f,
        animationSpec = tween(
            durationMillis = 650,
            easing = y.g0_2.c
        )
    )
}
