/*
 * Streams top subscriptions to the collector while a concurrent refresh rebuilds them, so the
 * current list arrives first and the refreshed one follows.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.Subscription

internal suspend fun CloudsBillingRepository.collectTopSubscriptions(flow: FlowCollector<List<Subscription>>) {
    coroutineScope {
        // Not awaited, so emitAll starts emitting before the refresh finishes.
        launch { refreshTopSubscriptions() }
        flow.emitAll(_topSubscriptionsFlow)
    }
}
