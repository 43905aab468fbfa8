/*
 * Starts ProfileRouter's observing flow on the fragment for its current profile id.
 */
package chat

import captcha.ProfileRouter

internal class ChatCallAction(private val fragment: ChatFragment): () -> Unit {
    override fun invoke() {
        with(ProfileRouter) { fragment.startObservingFragment(fragment.currentProfileId) }
    }
}
