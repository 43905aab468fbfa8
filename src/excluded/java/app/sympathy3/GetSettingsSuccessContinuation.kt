package app.sympathy3

import sympathymodel.SympathyEvents
import sympathymodel.SympathySettings

/**
 * Forwards a successful settings fetch to the UI event flow.
 */
class GetSettingsSuccessContinuation(
    private val viewModel: FenbefenMainViewModel,
    private val settings: SympathySettings,
) {
    /** Emits `SympathyEvents.SettingsLoaded`. */
    suspend operator fun invoke() {
        // Only successful results reach here, so settings is the value that was fetched.
        viewModel.events.emit(SympathyEvents.SettingsLoaded(settings))
    }
}
