package app.sympathy3

import sympathymodel.SettingsEvent

/**
 * Sends `SettingsEvent.Dismissed` to the screen's action handler.
 */
class ScreenActionContinuation(private val onAction: (SettingsEvent) -> Unit) {
    /** Dispatches a `SettingsEvent.Dismissed` to [onAction]. */
    suspend operator fun invoke() {
        // Calls onAction synchronously with Dismissed; the call does not suspend.
        onAction(SettingsEvent.Dismissed)
    }
}
