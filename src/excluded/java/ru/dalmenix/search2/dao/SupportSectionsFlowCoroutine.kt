/*
 * Emits the source infos matching a section id (which may be null) and a key filter, then re-emits
 * after every ticket update, cancelling any send still waiting when the next update arrives.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import support.SourceInfo
import support.SourceKey

class SupportSectionsFlowCoroutine internal constructor(
    private val dao: SupportDao,
    private val sectionId: Int?,
    private val filter: SourceKey
) {
    suspend fun run(scope: ProducerScope<List<SourceInfo>>) {
        val provider = ListByKeyProvider(dao, sectionId, filter)
        scope.send(provider.invoke())
        dao.ticketUpdates.collectLatest {
            scope.send(provider.invoke())
        }
    }
}
