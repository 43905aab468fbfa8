/*
 * Click listener that opens notifications from the fragment's activity, whichever view was
 * clicked.
 */
package app.renlelio

import android.view.View

class TransitionClickListener(private val fragment: RenleLioFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) { transition.openNotifications(requireActivity()) }
    }
}
