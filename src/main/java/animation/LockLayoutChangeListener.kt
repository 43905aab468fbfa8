package animation

import android.view.View
import ru.dalmenix.search2.widgets.VoiceRecordingView

/**
 * Redraws the recording view when its lock layout changes size, so the ripple drawn over the
 * children matches them.
 */
class LockLayoutChangeListener(
	private val view: VoiceRecordingView,
) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		v: View, left: Int, top: Int, right: Int, bottom: Int,
		oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
	) {
		view.invalidate()
	}
}
