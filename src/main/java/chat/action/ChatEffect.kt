/*
 * Lists the one-off outcomes chat logic can report, from navigation and permission requests to
 * errors and limit notices; sealed, so consumers can handle every case exhaustively.
 */
package chat.action

import attachments.Attachment
import ru.dalmenix.search2.client.api.TaborError

sealed interface ChatEffect {
    data object OpenDialog : ChatEffect
    data object StartCall : ChatEffect
    data object CallPermission : ChatEffect
    data object OpenGiftStore : ChatEffect
    data object OpenGiftSelect : ChatEffect
    data object AddToIgnore : ChatEffect
    data object RemoveFromIgnore : ChatEffect
    data object GiveGift : ChatEffect
    data object ClearChat : ChatEffect
    data object OpenIdeas : ChatEffect
    data object NotFriend : ChatEffect
    /**
     * The error is nullable, so ApiError can be raised without a TaborError.
     */
    data class ApiError(val error: TaborError?) : ChatEffect
    /**
     * LimitError and MaxPhotosLimit carry only the numeric limit, not message text.
     */
    data class LimitError(val limit: Int) : ChatEffect
    data class MaxPhotosLimit(val limit: Int) : ChatEffect
    data class ImageError(val message: String) : ChatEffect
    data object VoiceError : ChatEffect
    data object AddPhotoNoVip : ChatEffect
    data object AddPhotoNoFriend : ChatEffect
    data object AddPhotoPrepared : ChatEffect
    data object NeedVipForMoreMessages : ChatEffect
    data object FriendshipSuccess : ChatEffect
    data class OpenAttachment(val attachment: Attachment) : ChatEffect
    data object OpenGallery : ChatEffect
}
