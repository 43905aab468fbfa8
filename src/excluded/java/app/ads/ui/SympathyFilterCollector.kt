/*
 * Forwards only Sympathy-placement events with a positive count to the wrapped collector;
 * non-Event values throw at the cast.
 */
package app.ads.ui

import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.FlowCollector

class SympathyFilterCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as AnalyticsTracker.Event
        if (value.placement == AnalyticsTracker.AdPlacement.Sympathy && value.count > 0) {
            upstream.emit(value)
        }
    }
}
