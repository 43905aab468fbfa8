/*
 * Companion helpers treat three fixed profile ids specially: getDisplayName gives them names from
 * string resources, and isRegularProfile reports false for them.
 */
package app.photo

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import resources.ResourceIds3
import ru.dalmenix.search2.data.ProfileData

class ProfileView protected constructor() : ConstraintLayout(null as Context) {

    fun setTopProfileData(profileData: ProfileData) {
        throw NullPointerException()
    }

    fun setVipProfileData(profileData: ProfileData) {
        throw NullPointerException()
    }

    companion object {

        // profiles with these ids get their name from string resources
        fun getDisplayName(context: Context, data: ProfileData): String {
            // Any other id, e.g. 42, falls back to the name stored in profileInfo.
            return when (data.id) {
                3279L -> context.getString(ResourceIds3.profile3279Name)
                404L -> context.getString(ResourceIds3.profile404Name)
                1014900L -> context.getString(ResourceIds3.profile1014900Name)
                else -> data.profileInfo.name
            }
        }

        fun isRegularProfile(context: Context, data: ProfileData): Boolean {
            // This must list the same three ids as getDisplayName; it returns true exactly when
            // the display name would come from profileInfo.
            return data.id != 3279L && data.id != 404L && data.id != 1014900L
        }
    }
}
