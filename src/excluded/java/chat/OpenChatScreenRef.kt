package chat

import app.transition.TransitionManager

class OpenChatScreenRef(private val receiver: ChatFragment) : () -> Unit {
    override fun invoke() {
        // Called for its effect only; the returned value is discarded.
        receiver.getTransition2()
        val activity = receiver.requireActivity()
        TransitionManager.openProfilePhotos(activity, receiver.profileId, true)
    }
}
