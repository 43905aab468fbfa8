/*
 * Animation that raises a view's alpha from startAlpha to 1; with startAlpha 0.4, alpha is 0.7 at
 * half time.
 */
package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class FadeInAnimation(
	private val view: View,
	private val startAlpha: Float,
) : Animation() {
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		val alpha = startAlpha + ((1 - startAlpha) * interpolatedTime)
		view.alpha = alpha
	}
}
