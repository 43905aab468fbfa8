/*
 * Turns a tab selection into a TabChanged event, dropping it when swipes and likes are both locked
 * or the listener is read-only.
 */
package app.sympathy3

import app.sympathy.model.SettingsEvent
import app.sympathy.model.SuperlikeTab
import app.sympathy.model.SuperlikeUiState

class SympathyTypeChangeListener(
    val state: SuperlikeUiState,
    val isReadOnly: Boolean,
    val onEvent: (SettingsEvent) -> Unit,
) : (SuperlikeTab) -> Unit {

    override fun invoke(tab: SuperlikeTab) {
        if (state.swipesLocked && state.likesLocked) return
        if (isReadOnly) return

        onEvent(SettingsEvent.TabChanged(tab))
    }
}
