/*
 * Opens a new MyFeedsFragment through the feeds fragment's transition manager and then dismisses
 * the popup; requireActivity throws IllegalStateException if the fragment is not attached to an
 * activity.
 */
package feeds

import android.view.View
import android.widget.PopupWindow
import app.settings2.MyFeedsFragment

class ShareOptionClickListener(val fragment: FeedsFragment, val popupWindow: PopupWindow) : View.OnClickListener{
    override fun onClick(v: View) {
        val transitionManager = fragment.transition
        val activity = fragment.requireActivity()
        transitionManager.openFragment(activity, MyFeedsFragment())
        popupWindow.dismiss()
    }
}
