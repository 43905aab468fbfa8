/*
 * Sends OpenSwipes through onAction when invokeSuspend runs while the Swipes tab is shown and the
 * ads filter is anything but Loaded.
 */
package app.sympathy3

import app.search.options.AdsLoadState

class SwipesModeEffect(
    val state: sympathystate.SuperlikeUiState,
    val filter: AdsLoadState,
    val onAction: (app.search.options.SympathyAction) -> Unit,
) {
    fun invokeSuspend() {
        if (state.tab == sympathystate.SuperlikeTab.Swipes && filter != AdsLoadState.Loaded) {
            onAction(app.search.options.SympathyAction.OpenSwipes)
        }
    }
}
