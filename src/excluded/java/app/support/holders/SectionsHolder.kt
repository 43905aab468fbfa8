/*
 * Fetches sections through the core client and exposes them as a flow of Result, with a strategy
 * picked once at construction. With a section id and no query, DaoStrategy merges each response
 * into the shared store and its flow re-reads the store. Otherwise QueryStrategy keeps responses
 * in a local page map and pushes merged lists through a replaying shared flow. Both strategies
 * keep the previous page and item counts whenever a response has no counter. Callers collect
 * strategy.flow and call strategy.fetch to refresh it.
 */
package app.support.holders

import app.links.request
import app.support.sources.SourceInfo
import app.support.sources.SourceKey
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetSectionsCommand
import ru.dalmenix.search2.dao.SecondaryIdRegistrar
import ru.dalmenix.search2.dao.SupportSectionsFlowCoroutine
import ru.dalmenix.search2.dao.SupportTicketStore

class SectionsHolder(
        val coreTaborClient: CoreTaborClient,
        val supportDao: SupportTicketStore,
        val onlineOnly: Boolean,
        val sectionId: Int?,
        val query: String?,
        val filter: SourceKey?,
        val pageSize: Int
) {
    val strategy: Strategy

    init {
        // Without a search query, the sections of a given section id are kept in the DAO
        strategy = if (query == null && sectionId != null) {
            DaoStrategy()
        } else {
            QueryStrategy()
        }
    }

    inner class DaoStrategy : Strategy {
        var pagesCount = -1
        var itemsCount = 0
        /**
         * The counters are read as each store value is mapped, so a Result carries whatever counts
         * the latest finished fetch left behind.
         */
        override val flow: Flow<Result> = flow(SupportSectionsFlowCoroutine(supportDao, sectionId, filter, null))
                .map { Result(it, pagesCount, itemsCount) }

        override suspend fun fetch() {
            // Always requests page 1. The fifth argument stays true while pagesCount is still -1,
            // that is, until some response has carried a page count.
            val cmd = GetSectionsCommand(
                    onlineOnly,
                    sectionId,
                    query,
                    filter,
                    pagesCount == -1,
                    1,
                    pageSize
            )
            val data = coreTaborClient.request(this, cmd)
            val ordered = data.sections.sections
            val tickets = supportDao.ticketsById
            val dataOrder = supportDao.ticketOrder
            val external = supportDao.ticketsByStatus
            val byUser = supportDao.ticketsByUser
            for (t in ordered) {
                val id = t.id
                val index = tickets[id]
                // Invoked with the section's position only after the order list holds the section
                // at that position.
                val s = SecondaryIdRegistrar(supportDao, t, filter)
                if (index != null) {
                    dataOrder[index] = t
                    // Drop the old position from its secondary list before registering it again
                    val ext = external[index]
                    if (ext != null) {
                        byUser[ext]?.removeAll { it == index }
                    }
                    s(index)
                } else {
                    // A new section takes the next free position. With 10 entries it is stored at
                    // index 10, and that index is recorded for its id.
                    val internal = dataOrder.size
                    dataOrder.add(t)
                    tickets[t.id] = internal
                    s(internal)
                }
            }
            pagesCount = data.sections.counter?.pagesCount ?: pagesCount
            itemsCount = data.sections.counter?.counter ?: itemsCount
            supportDao.ticketUpdates.emit(Unit)
        }
    }

    inner class QueryStrategy : Strategy {
        /**
         * Replay 1 with no extra buffer. Emitting never suspends fetch, and when the buffer is
         * full the older result is dropped.
         */
        val sharedFlow = MutableSharedFlow<Result>(1, 0, BufferOverflow.DROP_OLDEST)

        /**
         * The lambda reads sectionsByPage and the counters only when a subscriber arrives, so it
         * runs after they are initialized even though they are declared below. Each subscriber
         * first gets a list built from the current pages: before any fetch, an empty list with
         * counts -1 and 0.
         */
        override val flow: Flow<Result> = sharedFlow.onSubscription {
            val sortedEntries = sectionsByPage.entries.sortedBy { it.key }
            val list = ArrayList<SourceInfo>()
            for (sortedEntry in sortedEntries) {
                list.addAll(sortedEntry.value)
            }
            emit(Result(list, pagesCount, itemsCount))
        }
        var pagesCount = -1
        var itemsCount = 0

        override suspend fun fetch() {
            val cmd = GetSectionsCommand(
                    onlineOnly,
                    sectionId,
                    query,
                    filter,
                    pagesCount == -1,
                    1,
                    pageSize
            )
            val data = coreTaborClient.request(this, cmd)
            // Every fetch stores under key 0 and replaces the previous list, so the map never
            // holds more than one page.
            val index = 0
            sectionsByPage[index] = data.sections.sections
            pagesCount = data.sections.counter?.pagesCount ?: pagesCount
            itemsCount = data.sections.counter?.counter ?: itemsCount
            // Mode 0 orders entries by ascending integer key, the same order the subscription path
            // gets from sortedBy.
            val sorted = sectionsByPage.entries.sortedWith(SortKeyComparator(0))
            val l = ArrayList<SourceInfo>()
            for (s in sorted) {
                l.addAll(s.value)
            }
            val result = Result(l, pagesCount, itemsCount)
            sharedFlow.emit(result)
        }

        private val sectionsByPage = LinkedHashMap<Int, List<SourceInfo>>()
    }

    /**
     * pagesCount stays -1 and itemsCount stays 0 until a response carries a counter.
     */
    data class Result(val sections: List<SourceInfo>, val pagesCount: Int, val itemsCount: Int)

    interface Strategy {
        val flow: Flow<Result>

        suspend fun fetch()
    }
}
