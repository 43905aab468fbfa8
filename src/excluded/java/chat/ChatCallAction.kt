package chat

import app.voip.VoipCallAndroidUtils

class ChatCallAction(private val fragment: ChatFragment): () -> Unit {
    override fun invoke() {
        // Starts the call with the chat's profile id from the fragment.
        VoipCallAndroidUtils.startCall(fragment, fragment.profileId)
    }
}
