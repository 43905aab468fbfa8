package animation

import android.graphics.RectF
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Scales the view from the size of rect back to its own size, about its centre.
 */
class RectToViewAnimation(
	private val rect: RectF,
	private val view: View,
) : Animation() {
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		if (view.width == 0 || view.height == 0) return
		view.scaleX = rect.width() / view.width + (1 - rect.width() / view.width) * interpolatedTime
		view.scaleY = rect.height() / view.height + (1 - rect.height() / view.height) * interpolatedTime
	}
}
