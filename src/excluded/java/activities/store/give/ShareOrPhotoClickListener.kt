/*
 * Routes a click by kind: kind 0 opens the friends screen from the gift fragment's activity with
 * the tag "gift", and any other kind forwards the tap to a photo viewer's photo view.
 */
package activities.store.give

import android.view.View
import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity

class ShareOrPhotoClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as GiveGiftFragment
                fragment.transitionManager.openFriends(fragment.requireActivity(), "gift")
            }
            else -> (target as PostPhotoViewerActivity).binding.photoView.handleTap()
        }
    }
}
