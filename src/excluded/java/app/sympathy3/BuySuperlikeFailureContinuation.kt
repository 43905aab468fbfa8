package app.sympathy3

import ru.dalmenix.search2.client.api.TaborError
import sympathymodel.SympathyEvents

/**
 * Reports the error to the UI when buying a superlike fails.
 */
class BuySuperlikeFailureContinuation(
    private val viewModel: FenbefenMainViewModel,
    private val error: TaborError,
) {
    /** Emits `SympathyEvents.Failure`. */
    suspend operator fun invoke() {
        // Passes the error unchanged as a failure event. Nothing here retries the purchase.
        viewModel.events.emit(SympathyEvents.Failure(error))
    }
}
