/*
 * Suspends while fading the info alpha up to 1 over 500 ms; any animation already running on this
 * Animatable is cancelled.
 */
package ru.dalmenix.search2.activities.menubar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/** Выводим информацию */
private suspend fun fadeInfoIn(infoAlpha: Animatable<Float, AnimationVector1D>) {
	infoAlpha.animateTo(
		targetValue = 1.0f,
		animationSpec = tween(500, 0)
	)
}
