/*
 * Shows a MESSAGE-kind simple dialog built from the given profile, through showSafely on the
 * parent fragment manager with the tag MoreUnreadMessagesLimit.
 */
package app.profile.menu

import app.dialog.SimpleDialogFragment
import app.links.showSafely
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.repositories.ProfilesRepository

class MessageLimitDialogAction(private val fragment: UserProfileFragment, private val limit: ProfilesRepository.Limit.Message) :
    (ProfileData) -> Unit {
    override fun invoke(profile: ProfileData) {
        val dialog = SimpleDialogFragment.create(profile, SimpleDialogFragment.Kind.MESSAGE)
        dialog.showSafely(fragment.parentFragmentManager, "MoreUnreadMessagesLimit")
    }
}
