/*
 * Shows the male-limit sheet for a profile. The profile's name fills the limits_male_limited
 * string, and the sheet's action requests friendship through the view model. The sheet is shown
 * through showSafely on the parent fragment manager under the tag MaleLimit.
 */
package app.profile.menu

import app.dialog.ProfileLimitSheet
import app.links.showSafely
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.repositories.ProfilesRepository

class MaleLimitDialogAction(private val fragment: UserProfileFragment, private val limit: ProfilesRepository.Limit.Male) :
    (ProfileData) -> Unit {
    override fun invoke(profile: ProfileData) {
        val name = profile.profileInfo.name
        val text = fragment.getString(R.string.limits_male_limited, name)
        val dialog = ProfileLimitSheet.create(ProfileLimitSheet.Type.VIP_FRIENDSHIP, text)
        dialog.onAction = fragment.viewModel::requestFriendship
        val fragmentManager = fragment.parentFragmentManager
        dialog.showSafely(fragmentManager, "MaleLimit")
    }
}
