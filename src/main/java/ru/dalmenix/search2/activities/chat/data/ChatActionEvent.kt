/*
 * Because the interface is sealed, an exhaustive Kotlin when over these events must name every
 * case. Adding a case makes each such when fail to compile until it handles the new one. Each case
 * that carries data holds exactly one value.
 */
package ru.dalmenix.search2.activities.chat.data

import ru.dalmenix.search2.client.api.TaborError

/**
 * One-off events of the chat's view model, each answered by one reaction of the screen.
 */
sealed interface ChatActionEvent {
    /**
     * data object cases hold no values; they are equal by type, and toString prints the case name.
     */
    data object ReportUser : ChatActionEvent
    data object RemoveFromIgnore : ChatActionEvent
    data object ClearChat : ChatActionEvent
    data object StartCall : ChatActionEvent
    /**
     * error may be null, so the reaction must cope with an event that names no error.
     */
    data class ErrorReceived(val error: TaborError?) : ChatActionEvent
    data object VoiceFriendshipRequest : ChatActionEvent
    data object NeedVipForMoreMessages : ChatActionEvent
    data object FriendshipSuccess : ChatActionEvent
    data class VoiceRecordingError(val seconds: Int) : ChatActionEvent
    data class ScrollToMessage(val messageId: Long) : ChatActionEvent
    data class PhotoLimitReached(val limit: Int) : ChatActionEvent
    data object PhotoFriendship : ChatActionEvent
    data object NoVipForTextPhoto : ChatActionEvent
    data object OpenUserPhotos : ChatActionEvent
    data object ShowHowTo : ChatActionEvent
    data object VoiceLoadFailed : ChatActionEvent
    data class ShowError(val text: String) : ChatActionEvent
    data object OpenSupport : ChatActionEvent
    data object OpenInputMessage : ChatActionEvent
}
