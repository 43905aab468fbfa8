/*
 * Turns each lazy-list layout snapshot into the index of its last visible item, or 0 when nothing
 * is visible, and forwards that index downstream.
 */
package paging

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

class ScrollIndexCollector(private val collector: FlowCollector<Int>) : FlowCollector<LazyListLayoutInfo> {
    override suspend fun emit(value: LazyListLayoutInfo) {
        val lastVisibleIndex = value.visibleItemsInfo.lastOrNull()?.index ?: 0
        collector.emit(lastVisibleIndex)
    }
}
