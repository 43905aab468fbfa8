/*
 * A custom ConstraintLayout inflates user_profile_part into itself and pushes a ProfileData's
 * gender, avatar, online status, name, age, country and city into the bound child widgets. The two
 * setters differ only in the boolean flags they pass to the background, avatar and name widgets.
 * The flag widget gets the same data from both. The companion helpers share one rule keyed on
 * three fixed profile ids: those ids get a resource string instead of their stored name, and they
 * get no city shown.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.UserProfilePartBinding
import ru.dalmenix.search2.data.ProfileData

class UserProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ) {
    /**
     * Inflating with this as the root attaches the layout to the view itself, so binding refers to
     * this view's own children and is ready as soon as construction ends.
     */
    private val binding = UserProfilePartBinding.bind(LayoutInflater.from(context).inflate(R.layout.user_profile_part, this))

    fun setTopProfileData(profileData: ProfileData) {
        binding.userProfileVipBackground.update(false, false, true)
        binding.userProfileAvatarImage.update(profileData.profileInfo.gender, profileData.profileInfo.avatar, profileData.profileInfo.onlineStatus, false, false, true)
        binding.userProfileName.update(profileData.profileInfo.gender, profileData.profileInfo.name, profileData.profileInfo.age, false, true)
        binding.userProfileFlag.update(profileData.profileInfo.country, profileData.profileInfo.city)
    }

    fun setVipProfileData(profileData: ProfileData) {
        binding.userProfileVipBackground.update(true, false, false)
        binding.userProfileAvatarImage.update(profileData.profileInfo.gender, profileData.profileInfo.avatar, profileData.profileInfo.onlineStatus, true, false, false)
        binding.userProfileName.update(profileData.profileInfo.gender, profileData.profileInfo.name, profileData.profileInfo.age, false, false)
        binding.userProfileFlag.update(profileData.profileInfo.country, profileData.profileInfo.city)
    }

    companion object {
        fun getNameForProfile(
            context: Context,
            profile: ProfileData
        ): String {
            // Ids are checked in this order; any other id, including zero, falls through to the
            // profile's own name.
            return if (profile.id == 404L) {
                context.getString(R.string.profile_id_alert_service)
            } else if (profile.id == 3279L) {
                context.getString(R.string.profile_id_support_service)
            } else if (profile.id == 1014900L) {
                context.getString(R.string.profile_id_administrator)
            } else {
                profile.profileInfo.name
            }
        }

        fun showCityForProfile(
            context: Context,
            profile: ProfileData
        ): Boolean {
            return profile.id != 404L
                    && profile.id != 3279L
                    && profile.id != 1014900L
        }
    }
}
