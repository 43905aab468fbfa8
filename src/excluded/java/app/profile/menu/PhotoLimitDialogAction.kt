/*
 * Shows a PHOTO-kind simple dialog built from the given profile, through showSafely on the parent
 * fragment manager under the tag BlankPhotoLimit.
 */
package app.profile.menu

import app.dialog.SimpleDialogFragment
import app.links.showSafely
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.repositories.ProfilesRepository

class PhotoLimitDialogAction(private val fragment: UserProfileFragment, private val limit: ProfilesRepository.Limit.Photo) :
    (ProfileData) -> Unit {
    override fun invoke(profile: ProfileData) {
        val dialog = SimpleDialogFragment.create(profile, SimpleDialogFragment.Kind.PHOTO)
        val fragmentManager = fragment.parentFragmentManager
        dialog.showSafely(fragmentManager, "BlankPhotoLimit")
    }
}
