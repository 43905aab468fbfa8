/*
 * Sends the answer list for a section id (which may be null), then re-queries and sends again on
 * each message update, with collectLatest cancelling a pending send when a newer update arrives.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import support.SupportAnswer

class SupportAnswersFlowCoroutine internal constructor(
    private val dao: SupportDao,
    private val sectionId: Int?
) {
    suspend fun run(scope: ProducerScope<List<SupportAnswer>>) {
        val provider = ListByIdsProvider(dao, sectionId)
        scope.send(provider.invoke())
        dao.messageUpdates.collectLatest {
            scope.send(provider.invoke())
        }
    }
}
