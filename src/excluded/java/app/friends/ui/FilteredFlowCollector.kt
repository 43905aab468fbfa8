/*
 * Forwards an analytics event downstream only when its placement equals the configured one and its
 * count is positive. Events with a count of zero or less are dropped.
 */
package app.friends.ui

import app.ads.AnalyticsTracker
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlowCollector<T>(
    val downstream: FlowCollector<T>,
    val config: AnalyticsTracker.Config,
) : FlowCollector<AnalyticsTracker.Event> {
    override suspend fun emit(value: AnalyticsTracker.Event) {
        if (value.placement == config.placement && value.count > 0) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}
