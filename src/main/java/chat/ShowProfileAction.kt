/*
 * Calls openPostComments on the fragment's transition with the fragment's activity and the given
 * profile id.
 */
package chat

internal class ShowProfileAction(private val fragment: ChatFragment): (Long) -> Unit {
    override fun invoke(profileId: Long) {
        val activity = fragment.requireActivity()
        fragment.transition.openPostComments(activity, profileId)
    }
}
