/*
 * Streams saved payment cards to the collector while a card refresh runs concurrently, so current
 * cards arrive first and refreshed ones follow.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.PaymentCardData

internal suspend fun CloudsBillingRepository.collectSavedCards(flow: FlowCollector<List<PaymentCardData>>) {
    coroutineScope {
        // A failure here cancels the emitAll through coroutineScope and reaches the caller of
        // collectSavedCards.
        launch { refreshSavedCards() }
        flow.emitAll(_savedCardsFlow)
    }
}
