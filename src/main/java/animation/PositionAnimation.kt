package animation

import android.graphics.PointF
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Moves the view from where it stands when the animation is made to target, running onStep after
 * every step so that views which follow it can move along.
 */
class PositionAnimation(
	private val view: View,
	private val target: PointF,
	private val onStep: Runnable,
) : Animation() {
	private val startX = view.x
	private val startY = view.y

	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		view.x = startX + (target.x - startX) * interpolatedTime
		view.y = startY + (target.y - startY) * interpolatedTime
		onStep.run()
	}
}
