package app.sympathy3

import sympathymodel.SympathyEvents

/**
 * Asks the UI to show the explanation of a superlike refusal.
 */
class ExplainSuperlikeRefusalContinuation(private val viewModel: FenbefenMainViewModel) {
    /** Emits `SympathyEvents.ShowRefusal`. */
    suspend operator fun invoke() {
        // Emits ShowRefusal with no payload, so the UI decides what text to show.
        viewModel.events.emit(SympathyEvents.ShowRefusal)
    }
}
