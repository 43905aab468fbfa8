package animation

import android.view.animation.Animation
import android.view.animation.Transformation
import ru.dalmenix.search2.widgets.VoiceRecordingView

/**
 * Grows the press ripple of the recording view from 0 to full over the animation's run.
 */
class DeleteAnimation(
	private val view: VoiceRecordingView,
) : Animation() {
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		view.animationProgress = interpolatedTime
		view.invalidate()
	}
}
