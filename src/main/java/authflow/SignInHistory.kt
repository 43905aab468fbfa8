package authflow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Whether anyone has ever signed in on this device, as the authorization screen last read it
 * from its stored flags.
 */
object SignInHistory {
    val state: MutableState<Boolean> = mutableStateOf(false)

    fun setHasEverSignedIn(hasEverSignedIn: Boolean) {
        state.value = hasEverSignedIn
    }
}
