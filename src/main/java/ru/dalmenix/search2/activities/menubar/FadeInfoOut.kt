/*
 * Suspends while fading the info alpha from its current value down to 0 over 500 ms, with no start
 * delay.
 */
package ru.dalmenix.search2.activities.menubar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/** Убираем информацию */
private suspend fun fadeInfoOut(infoAlpha: Animatable<Float, AnimationVector1D>) {
	infoAlpha.animateTo(
		targetValue = 0.0f,
		animationSpec = tween(500, 0)
	)
}
