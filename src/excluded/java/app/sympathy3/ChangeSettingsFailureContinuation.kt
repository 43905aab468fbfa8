package app.sympathy3

import ru.dalmenix.search2.client.api.TaborError
import sympathymodel.SympathyEvents

/**
 * Reports the error to the UI when the settings change call
 * returns an error.
 */
class ChangeSettingsFailureContinuation(
    private val viewModel: FenbefenMainViewModel,
    private val error: TaborError,
) {
    /** Emits `SympathyEvents.Failure`. */
    suspend operator fun invoke() {
        // The error is forwarded unchanged; the settings change is not retried here.
        viewModel.events.emit(SympathyEvents.Failure(error))
    }
}
