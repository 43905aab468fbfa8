/*
 * Ends a hide: it clears the widget's animation, since playAnimation starts only when none is set,
 * then hides the widget and replays if it was made visible meanwhile.
 */
package animation

import android.view.View
import android.view.animation.Animation
import ru.dalmenix.search2.widgets.PopWidget

class PopHideListener(
	private val popView: PopWidget
) : Animation.AnimationListener {
	override fun onAnimationStart(animation: Animation) = Unit

	override fun onAnimationRepeat(animation: Animation) = Unit

	override fun onAnimationEnd(animation: Animation) {
		popView.animation = null
		popView.visibility = View.GONE
		if (popView.visible) {
			popView.playAnimation()
		}
	}
}
