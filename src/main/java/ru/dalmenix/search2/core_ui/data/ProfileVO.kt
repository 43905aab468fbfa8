/*
 * Holds one profile as a Compose-stable value object for the UI and fills it from data-layer
 * records. Both builders copy onto the receiver, so fields they do not set, such as upped, keep
 * the receiver's values. makeBySearchResultData runs makeByProfileData with a medium avatar and
 * then adds the result's page and position.
 */
package ru.dalmenix.search2.core_ui.data

import androidx.compose.runtime.Stable
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SearchResultData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

@Stable
data class ProfileVO(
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
    val vip: Boolean = false,
    val marked: Boolean = false,
    val upped: Boolean = false,
    val status: String = "",
    val greeting: String = "",
    val lookForGender: Gender = Gender.Unknown,
    val lookForAgeStart: Int = 0,
    val lookForAgeStop: Int = 0,
    val balance: Int? = null,
) {
    /**
     * The default id of zero marks a profile with no data, so ProfileVO() counts as empty.
     */
    fun isEmpty(): Boolean {
        return this.id == 0L
    }

    fun makeByProfileData(data: ProfileData, isSmallPic: Boolean = true): ProfileVO {
        val avatar = data.profileInfo.avatar
        var avatarUrl: String? = null
        // avatarUrl stays null when the avatar is empty or the chosen size gives a blank string,
        // so callers only need a null check.
        if (!avatar.isEmpty()) {
            avatarUrl = if (isSmallPic) avatar.toSmall() else avatar.toMedium()
            if (avatarUrl?.isBlank() == true) avatarUrl = null
        }
        return this.copy(
            id = data.id,
            avatarUrl = avatarUrl,
            name = data.profileInfo.name,
            gender = data.profileInfo.gender,
            age = data.profileInfo.age,
            country = data.profileInfo.country,
            city = data.profileInfo.city,
            onlineStatus = data.profileInfo.onlineStatus,
            vip = data.profileInfo.vip,
            marked = data.profileInfo.marked,
            status = data.profileInfo.status,
            greeting = data.profileInfo.greeting,
            lookForGender = data.profileInfo.lookForGender,
            lookForAgeStart = data.profileInfo.lookForAgeStart,
            lookForAgeStop = data.profileInfo.lookForAgeStop,
            balance = data.profileInfo.balance,
        )
    }

    /**
     * Passing false selects toMedium instead of the default small picture.
     */
    fun makeBySearchResultData(data: SearchResultData): ProfileVO {
        return this.makeByProfileData(data.profileData, false)
            .copy(
                page = data.page,
                position = data.position
            )
    }
}
