/*
 * Waits one second and then sends Dismiss, but only while Likes is the current tab, there are new
 * likes and likes are unlocked.
 */
package app.sympathy3

import app.sympathy.model.SettingsEvent
import app.sympathy.model.SuperlikeTab
import app.sympathy.model.SuperlikeUiState
import kotlinx.coroutines.delay

suspend fun runLikesPrompt(
    state: SuperlikeUiState,
    onEvent: (SettingsEvent) -> Unit,
) {
    if (state.currentTab == SuperlikeTab.Likes && state.newLikesCount > 0 && !state.likesLocked) {
        delay(1000)
        onEvent(SettingsEvent.Dismiss)
    }
}
