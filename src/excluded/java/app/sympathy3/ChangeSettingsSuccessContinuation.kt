package app.sympathy3

import sympathymodel.SympathyEvents

/**
 * Emits a reload event after the settings change call succeeds.
 */
class ChangeSettingsSuccessContinuation(private val viewModel: FenbefenMainViewModel) {
    /** Emits `SympathyEvents.Reload`. */
    suspend operator fun invoke() {
        // Emits Reload only after the settings change succeeds, so the screen refetches.
        viewModel.events.emit(SympathyEvents.Reload)
    }
}
