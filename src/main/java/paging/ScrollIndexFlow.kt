/*
 * Wraps a layout-info flow so that collecting it yields last-visible-item indices, by routing each
 * snapshot through ScrollIndexCollector.
 */
package paging

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScrollIndexFlow(private val source: Flow<LazyListLayoutInfo>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ScrollIndexCollector(collector))
    }
}
