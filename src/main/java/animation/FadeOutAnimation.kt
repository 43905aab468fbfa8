/*
 * Animation that lowers a view's alpha by the interpolated time from startAlpha; starting from 1,
 * it reaches 0 at the end.
 */
package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class FadeOutAnimation(
	private val view: View,
	private val startAlpha: Float,
) : Animation() {
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		val alpha = startAlpha - interpolatedTime
		view.alpha = alpha
	}
}
