package animation

import android.graphics.RectF
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Scales the view from its own size to the size of rect, about its centre.
 */
class ViewToRectAnimation(
	private val rect: RectF,
	private val view: View,
) : Animation() {
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		if (view.width == 0 || view.height == 0) return
		view.scaleX = 1 + (rect.width() / view.width - 1) * interpolatedTime
		view.scaleY = 1 + (rect.height() / view.height - 1) * interpolatedTime
	}
}
