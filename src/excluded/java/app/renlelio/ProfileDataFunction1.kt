/*
 * Routes a one-argument callback by type code: code 0 renders a viewed profile's name, gender and
 * avatar into the fragment, and any other code runs the argument as a function on a builder scope.
 */
package app.renlelio

import builder.BuilderScope
import ru.dalmenix.search2.data.ProfileData

class ProfileDataFunction1(private val type: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            // Null profile data is ignored; a real avatar loads the small size and then the medium
            // one, otherwise the avatar image is cleared.
            0 -> { val fragment = target as RenleLioFragment; val profileData = p1 as ProfileData? ?: return; val profileInfo = profileData.profileInfo; fragment.binding.userNameText.setName(profileInfo.name, profileInfo.gender); fragment.binding.photoHeartsView.setGender(profileInfo.gender); if (profileInfo.avatar.isAvatar) { fragment.avatarTarget.load(profileInfo.avatar.toSmall()); fragment.avatarTarget.load(profileInfo.avatar.toMedium()) } else fragment.binding.photoHeartsView.setAvatarImage(null) }
            else -> { val scope = target as BuilderScope; (p1 as Function1<Any?, Any?>).invoke(scope) }
        }
    }
}
