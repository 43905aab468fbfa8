/*
 * Fires only when ads are Idle and at least one super like remains, sending Reload before Clicked;
 * with a count of zero or any other ads state, nothing is sent.
 */
package app.sympathy3

import app.search.options.AdsLoadState
import app.search.options.SympathyAction
import sympathymodel.SettingsEvent
import sympathymodel.SuperlikeUiState

internal class SympathyLikeEffect(
    private val state: AdsLoadState,
    private val uiState: SuperlikeUiState,
    private val onAction: (SympathyAction) -> Unit,
    private val onEvent: (SettingsEvent) -> Unit
) {
    fun run() {
        if (state is AdsLoadState.Idle && uiState.superLikeCount > 0) {
            onAction(SympathyAction.Reload)
            onEvent(SettingsEvent.Clicked)
        }
    }
}
