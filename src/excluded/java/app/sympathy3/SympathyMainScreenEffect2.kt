/*
 * Reacts to state.isUpdated turning true while the state is active. On that edge it closes
 * settings and sends Sympathize, and sends Sympathize through onModeAction too when ads are
 * loaded. wasSelected keeps the last isUpdated value between calls.
 */
package app.sympathy3

import app.search.options.AdsLoadState

class SympathyMainScreenEffect2(
    val state: sympathystate.SuperlikeUiState,
    val onEvent: (sympathystate.SettingsEvent) -> Unit,
    val onAction: (app.search.options.SympathyAction) -> Unit,
    val mode: AdsLoadState,
    val onModeAction: (app.search.options.SympathyAction) -> Unit,
    val wasSelected: p1.f2_2<Boolean>,
) {
    fun invokeSuspend() {
        // Reacts only when the flag has just turned on since the last run
        if (
            state.isUpdated &&
            !wasSelected.getValue() &&
            state.isActive
        ) {
            onEvent(
                sympathystate.SettingsEvent.Close,
            )
            onAction(
                app.search.options.SympathyAction.Sympathize,
            )
            if (mode is AdsLoadState.Loaded) {
                onModeAction(app.search.options.SympathyAction.Sympathize)
            }
        }
        // This is written on every call, including when the condition is false. So isUpdated going
        // false then true fires once, and true staying true does not fire again.
        wasSelected.setValue(
            state.isUpdated,
        )
    }
}
