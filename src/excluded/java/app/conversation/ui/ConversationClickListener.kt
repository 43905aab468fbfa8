/*
 * Runs one of three click actions chosen by the type code, casting the stored target to the class
 * that action needs. A type code whose target has a different class fails with a
 * ClassCastException at click time, not at construction.
 */
package app.conversation.ui

import android.content.Intent
import android.view.View
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity
import ru.dalmenix.search2.activities.services.ServiceVipMainActivity2
import yads.fo2
import services.ServiceVipSettingsFragment

class ConversationClickListener(
    val type: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // type selects what the target is and which action runs on click
        when (type) {
            0 -> {
                (target as ConversationPhotoViewerActivity).finish()
            }
            1 -> fo2.a(target as fo2, view)
            else -> {
                // Every type other than 0 or 1 ends here, so the target must be a
                // ServiceVipSettingsFragment, whose activity then opens ServiceVipMainActivity2.
                val fragment = target as ServiceVipSettingsFragment
                fragment.serviceVipViewModel
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, ServiceVipMainActivity2::class.java))
            }
        }
    }
}
