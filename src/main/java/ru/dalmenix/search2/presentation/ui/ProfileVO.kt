/*
 * Builds a Compose-stable view model of a profile from data-layer records. makeBySearchResultData
 * calls makeByProfileData with the medium picture, then adds the result's page and position. Both
 * methods return copies of the receiver, so any field they do not set, such as upped, keeps the
 * receiver's value.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.runtime.Stable
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchResultData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

@Stable
data class ProfileVO(
    val id: Long = 0L,
    val page: Int = 0,
    val position: Int = 0,
    val avatarUrl: String? = null,
    val name: String = "",
    val gender: Gender = Gender.Unknown,
    val age: Int = 0,
    val country: Country = Country.Unknown,
    val city: String = "",
    val onlineStatus: OnlineStatus = OnlineStatus.Offline,
    val vip: Boolean = false,
    val marked: Boolean = false,
    val upped: Boolean = false,
    val status: String = "",
    val lookForGender: Gender = Gender.Unknown,
    val lookForAgeStart: Int = 0,
    val lookForAgeStop: Int = 0
) {
    /**
     * Treats id 0, the constructor default, as empty whatever the other fields hold.
     */
    fun isEmpty(): Boolean = id == 0L

    fun makeByProfileData(data: ProfileData, isSmallPic: Boolean = true): ProfileVO {
        return copy(
            id = data.id,
            avatarUrl = data.profileInfo.avatar.let {
                // An empty avatar becomes null; otherwise the small or medium form is used, and a
                // blank result from that also becomes null.
                if (it.isEmpty()) null
                else if (isSmallPic) it.toSmall()
                else it.toMedium()
            }?.ifBlank { null },
            name = data.profileInfo.name,
            gender = data.profileInfo.gender,
            age = data.profileInfo.age,
            country = data.profileInfo.country,
            city = data.profileInfo.city,
            onlineStatus = data.profileInfo.onlineStatus,
            vip = data.profileInfo.vip,
            marked = data.profileInfo.marked,
            status = data.profileInfo.status,
            lookForGender = data.profileInfo.lookForGender,
            lookForAgeStart = data.profileInfo.lookForAgeStart,
            lookForAgeStop = data.profileInfo.lookForAgeStop
        )
    }

    fun makeBySearchResultData(data: SearchResultData): ProfileVO {
        // Uses the medium picture here; page and position come only from the search result and
        // replace the receiver's values.
        return makeByProfileData(data.profileData, isSmallPic = false).copy(
            page = data.page,
            position = data.position,
        )
    }
}
