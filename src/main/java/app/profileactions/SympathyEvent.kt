/*
 * Defines a closed set of screen events; since the interface is sealed, a when over SympathyEvent
 * can cover every case without an else branch.
 */
package app.profileactions

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType

sealed interface SympathyEvent {
    /**
     * Events with no data are data objects: one shared instance each, with a readable toString.
     */
    data object VipButton : SympathyEvent
    data object OpenVip : SympathyEvent
    data object VipPopup : SympathyEvent
    data object AddPhoto : SympathyEvent

    data class SetTab(val tab: FenbefenTab) : SympathyEvent
    /**
     * like gives the vote direction: true to like, false otherwise.
     */
    data class Vote(val sympathyData: SympathyData, val like: Boolean) : SympathyEvent
    data class ProfileClick(val profileId: Long) : SympathyEvent
    data class MessageClick(val profileData: ProfileData) : SympathyEvent
    data class OpenVipDialog(val profileId: Long) : SympathyEvent
    data class LongClick(val profileData: ProfileData, val sympathyType: SympathyType) : SympathyEvent
    data object OpenFastSympathy : SympathyEvent
    data object ReloadInitialData : SympathyEvent
    /**
     * Both content-ready events carry a force flag, unlike their image-ready counterparts.
     */
    data class LikesContentReady(val force: Boolean) : SympathyEvent
    data object LikesImageReady : SympathyEvent
    data class SearchContentReady(val force: Boolean) : SympathyEvent
    data object SearchImageReady : SympathyEvent
    data object ClearCounter : SympathyEvent
}
