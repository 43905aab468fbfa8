package app.sympathy3

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.SympathyType
import sympathymodel.SympathyEvents

/**
 * Asks the repository to remove a sympathy and reports any failure
 * as a screen-level event: `deleteLike` for `YouLike`, `deleteMutual`
 * for `Mutual`; other sympathy types do nothing.
 */
class RemoveSympathyContinuation(
    private val type: SympathyType,
    private val viewModel: FenbefenMainViewModel,
    private val sympathyId: Long,
) {
    /** Calls `FenbefenRepository.deleteLike/deleteMutual`; on error emits `SympathyEvents.Failure`. */
    suspend operator fun invoke() {
        // Only exceptions thrown by the delete calls are caught here.
        try {
            when (type) {
                // Only YouLike and Mutual reach the repository; any other type returns with no
                // event.
                SympathyType.YouLike -> viewModel.repository.deleteLike(sympathyId)
                SympathyType.Mutual -> viewModel.repository.deleteMutual(sympathyId)
                else -> {}
            }
        } catch (e: Exception) {
            // e.message may be null and is passed as is into TaborError.
            viewModel.events.emit(SympathyEvents.Failure(TaborError(e.message)))
        }
    }
}
