/*
 * Streams the plans list to the collector while a refresh runs alongside, so the current plans
 * come first and the fetched ones follow.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.PlanData

internal suspend fun CloudsBillingRepository.collectPlans(flow: FlowCollector<List<PlanData>>) {
    coroutineScope {
        // Launched rather than awaited so emitting starts at once; if the refresh throws,
        // coroutineScope cancels emitAll and rethrows.
        launch { refreshPlans() }
        flow.emitAll(_plansFlow)
    }
}
