/*
 * Sealed set of chat events, so a when over ChatEvent can handle every case without an else
 * branch.
 */
package chat.action

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CallPermissionStatus

sealed interface ChatEvent {

    /**
     * Carries the owner's profile, whether calling is allowed, and the available chat actions.
     */
    data class OwnerDataEvent(val profile: ProfileData, val canCall: Boolean, val actions: List<ChatAction>) : ChatEvent
    data class OpponentDataEvent(val profile: ProfileData) : ChatEvent
    data object OpponentStartTyping : ChatEvent

    data object OpponentStopTyping : ChatEvent

    data class PermissionStatusEvent(val status: CallPermissionStatus) : ChatEvent
}
