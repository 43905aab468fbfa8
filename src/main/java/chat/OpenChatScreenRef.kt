/*
 * Opens photos of the fragment's current profile through its transition.
 */
package chat

internal class OpenChatScreenRef(private val receiver: ChatFragment) : () -> Unit {
    override fun invoke() {
        val activity = receiver.requireActivity()
        receiver.transition.openProfilePhotos(activity, receiver.currentProfileId, true)
    }
}
