package chat

import app.transition.TransitionManager

class ShowProfileAction(private val fragment: ChatFragment): (Long) -> Unit {
    override fun invoke(profileId: Long) {
        fragment.transition
        // requireActivity throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        TransitionManager.openPostComments(activity, profileId)
    }
}
