package app.profileactions

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.SympathyType

/**
 * Sealed set of actions, so a when over ProfileAction must handle every case. Data objects carry
 * nothing, and data classes carry the profile, error, id or settings that the action needs.
 */
sealed interface ProfileAction {

    data class RemoveLike(val profileData: ProfileData, val sympathyType: SympathyType) : ProfileAction

    data object AddPhoto : ProfileAction

    data class ShowError(val error: TaborError) : ProfileAction

    data object AskSearchReload : ProfileAction

    /**
     * Bundles the age range with the user's own age and gender.
     */
    data class OpenSettings(val settings: AgeSettings) : ProfileAction

    data object OpenFastSympathy : ProfileAction

    data class OpenProfile(val profileId: Long) : ProfileAction

    data class OpenProfileChat(val profileData: ProfileData) : ProfileAction

    data class OpenVipDialog(val profileData: ProfileData) : ProfileAction

    data object OpenVip : ProfileAction

}
