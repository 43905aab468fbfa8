package animation

import android.view.animation.Animation
import android.view.animation.Transformation
import ru.dalmenix.search2.widgets.VoiceRecordingView

/**
 * Runs the press ripple of the recording view back from startProgress to 0.
 */
class ProgressAnimation(
	private val view: VoiceRecordingView,
	private val startProgress: Float,
) : Animation() {
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
		view.animationProgress = startProgress * (1 - interpolatedTime)
		view.invalidate()
	}
}
