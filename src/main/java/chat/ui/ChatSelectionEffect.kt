/*
 * Reports the ids of the messages the list currently shows, each time that list changes; the
 * coroutine keeps collecting until it is cancelled.
 */
package chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Передаёт в [MessageSelectionChanged] идентификаторы видимых в [state] сообщений
 * при каждом изменении этого списка.
 */
internal suspend fun ChatSelectionEffect(
    state: LazyListState,
    messageIds: MutableState<List<Long>>,
    MessageSelectionChanged: (List<Long>) -> Unit
) {
    snapshotFlow {
        // Item indices map to messageIds by position; an index past the end of that list is
        // skipped.
        state.layoutInfo.visibleItemsInfo
            .mapNotNull { item -> messageIds.value.getOrNull(item.index) }
    }
        .distinctUntilChanged()
        .collect { ids -> MessageSelectionChanged(ids) }
}
