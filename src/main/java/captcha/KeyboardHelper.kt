package captcha

import android.app.Activity
import android.graphics.Rect

/**
 * Tells a listener when the soft keyboard opens or closes over an activity, judged from how much
 * of the window the visible frame leaves uncovered at the bottom.
 */
object KeyboardHelper {

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden()
    }

    fun attach(activity: Activity, listener: KeyboardListener) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val height = root.rootView.height - frame.bottom
            // A covered strip over a sixth of the window is taken as the keyboard, not a nav bar.
            val visible = height > root.rootView.height / 6
            if (visible != shown) {
                shown = visible
                if (visible) listener.onKeyboardShown(height) else listener.onKeyboardHidden()
            }
        }
    }
}
