package app.sympathy3

import o0.c1_2
import sympathymodel.SuperlikeUiState

/**
 * Moves [listState] to the position of the state's current tab.
 */
class SympathyMainScreenSelectionContinuation(
    private val selection: SuperlikeUiState,
    private val listState: c1_2,
) {
    /** Updates `listState` when [selection]'s tab is non-null. */
    suspend operator fun invoke() {
        // Uses the tab's enum ordinal as the position, so tab declaration order must match list
        // order.
        selection.tab?.let { listState.v(it.ordinal) }
    }
}
