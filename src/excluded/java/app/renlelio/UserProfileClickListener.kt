/*
 * Opens the viewed user's profile photos on click, whichever view was tapped.
 */
package app.renlelio

import android.view.View

class UserProfileClickListener(private val fragment: RenleLioFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) { transition.openProfilePhotos(requireActivity(), (userId as Number).toLong(), true) }
    }
}
