/*
 * Opens the conversation photo viewer activity for a photo id, passing the fragment's current
 * profile id as PROFILE_ID and the photo id as PHOTO_ID.
 */
package chat

import android.content.Intent
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity

internal class OpenPhotoViewerAction(private val fragment: ChatFragment) : (Long) -> Unit {
    override fun invoke(id: Long) {
        fragment.transition
        val activity = fragment.requireActivity()
        val intent = Intent(activity, ConversationPhotoViewerActivity::class.java)
        intent.putExtra("PROFILE_ID", fragment.currentProfileId)
        intent.putExtra("PHOTO_ID", id)
        activity.startActivity(intent)
    }
}
