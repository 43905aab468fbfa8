/*
 * Sends the source info for one section, then a fresh copy after each ticket update, dropping a
 * pending send when a newer update arrives.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import support.SourceInfo

class SupportSectionFlowCoroutine internal constructor(
    private val dao: SupportDao,
    private val sectionId: Int
) {
    suspend fun run(scope: ProducerScope<SourceInfo>) {
        val provider = SingleItemProvider(dao, sectionId)
        scope.send(provider.invoke())
        dao.ticketUpdates.collectLatest {
            scope.send(provider.invoke())
        }
    }
}
