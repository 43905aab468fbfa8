/*
 * Holds an immutable profile model for Compose screens, built by copying mapped fields onto an
 * existing instance. fromProfileData maps the profile info fields and leaves the others as they
 * are. fromSearchResult builds on it with medium avatars and adds the result's page and position.
 * The default values describe an empty profile.
 */
package app.base

import androidx.compose.runtime.Stable
import org.joda.time.DateTime
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchResultData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

@Stable
data class ProfileVo(
    val id: Long = 0,
    val page: Int = 0,
    val position: Int = 0,
    val avatarUrl: String? = null,
    val name: String = "",
    val gender: Gender = Gender.Unknown,
    val age: Int = 0,
    val country: Country = Country.Unknown,
    val city: String = "",
    val onlineStatus: OnlineStatus = OnlineStatus.Offline,
    val lastVisitTime: DateTime? = null,
    val isVip: Boolean = false,
    val isMarked: Boolean = false,
    val isUpped: Boolean = false,
    val status: String = "",
    val greeting: String = "",
    val lookForGender: Gender = Gender.Unknown,
    val lookForAgeStart: Int = 0,
    val lookForAgeStop: Int = 0,
    val balance: Int? = null,
    val isHeaderAdd: Boolean = false,
) {
    /**
     * An id of 0, the default, marks a profile that was never filled from data.
     */
    val isEmpty: Boolean
        get() = this.id == 0L

    // Page, position and upped are kept from this instance.
    fun fromProfileData(data: ProfileData, isSmallPic: Boolean = true): ProfileVo {
        // isHeaderAdd is also kept, since the copy below never sets it.
        val profileInfo = data.profileInfo

        // The avatar becomes null when missing or empty. Otherwise it is converted with toSmall or
        // toMedium, and a blank converted value also becomes null.
        return copy(
            id = data.id,
            avatarUrl = profileInfo
                ?.avatar
                ?.takeUnless { it.isEmpty() }
                ?.let { if (isSmallPic) it.toSmall() else it.toMedium() }
                ?.ifBlank { null },

            name = profileInfo.name,
            gender = profileInfo.gender,
            age = profileInfo.age,
            country = profileInfo.country,
            city = profileInfo.city,
            onlineStatus = profileInfo.onlineStatus,
            lastVisitTime = profileInfo.lastVisitTime,
            isVip = profileInfo.vip,
            isMarked = profileInfo.marked,
            status = profileInfo.status,
            greeting = profileInfo.greeting,
            lookForGender = profileInfo.lookForGender,
            lookForAgeStart = profileInfo.lookForAgeStart,
            lookForAgeStop = profileInfo.lookForAgeStop,
            balance = profileInfo.balance
        )
    }

    /**
     * Passes false so the avatar uses the medium size, then overwrites page and position. For
     * example, a result with page 2 and position 5 yields page = 2 and position = 5, whatever this
     * instance held.
     */
    fun fromSearchResult(data: SearchResultData): ProfileVo {
        return this
            .fromProfileData(data.profileData, false)
            .copy(page = data.page, position = data.position)
    }
}
