package app.reflect

import chat.action.ChatEffect
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CallPermissionStatus

/**
 * Changes the chat's view model applies to its state.
 */
sealed interface ChatUpdate {
    /** The signed-in user's own profile, the top bar's more menu and whether the user may call. */
    data class Loaded(val profileData: ProfileData, val isOffline: Boolean, val actions: List<ChatEffect>, val canCall: Boolean) : ChatUpdate

    /** The other user's profile. */
    data class ProfileLoaded(val profileData: ProfileData) : ChatUpdate
    data class CallPermissionChanged(val status: CallPermissionStatus) : ChatUpdate
    data object TypingStarted : ChatUpdate
    data object TypingStopped : ChatUpdate
}
