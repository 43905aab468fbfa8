/*
 * Models the entries a card list can show: a user profile with its photos and flags, a
 * placeholder, or an ad, each with an Int id.
 */
package app.ads.ui

import java.util.ArrayList
import ads.AdsData
import users.UserProfile2
import ru.dalmenix.search2.data.ProfileData

sealed interface ListItem {
    val id: Int

    data class User(
            val profile: UserProfile2,
            val photos: ArrayList<Any>,
            val profileInfo: ProfileData.ProfileInfo?,
            val isAdUser: Boolean,
            val isSuperlike: Boolean
    ) : ListItem {
        override val id: Int = profile.id.toInt()
    }

    data object Placeholder : ListItem {
        override val id = -1
    }

    data class Ad(
            val delegate: AdsData
    ) : ListItem {
        /**
         * Every Ad reports Int.MIN_VALUE and the Placeholder reports -1, so two ads cannot be told
         * apart by id.
         */
        override val id: Int
            get() = Int.MIN_VALUE
    }
}
