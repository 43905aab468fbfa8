package app.sympathy3

import ru.dalmenix.search2.client.api.TaborError
import sympathymodel.SympathyEvents

/**
 * Reports the error to the UI when fetching the sympathy settings
 * fails.
 */
class GetSettingsFailureContinuation(
    private val viewModel: FenbefenMainViewModel,
    private val error: TaborError,
) {
    /** Emits `SympathyEvents.Failure`. */
    suspend operator fun invoke() {
        // A failed fetch emits Failure with the error; no SettingsLoaded is sent.
        viewModel.events.emit(SympathyEvents.Failure(error))
    }
}
