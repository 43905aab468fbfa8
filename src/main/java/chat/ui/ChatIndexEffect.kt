package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Следит за индексом из [state] и передаёт каждое его изменение в [mIndexChanged].
 */
internal suspend fun ChatIndexEffect(
    state: LazyListState,
    mIndexChanged: (Int) -> Unit
) {
    // The callback fires only when the first visible index actually changes. Collecting suspends
    // until the caller's scope is cancelled.
    snapshotFlow { state.firstVisibleItemIndex }
        .distinctUntilChanged()
        .collect { index -> mIndexChanged(index) }
}
