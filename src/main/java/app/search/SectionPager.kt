/*
 * Pages through sections on the server with GetSectionsCommand and exposes them as a flow of
 * PageResult. At construction one of two sources is picked. One writes each fetched page into the
 * session cache and rebuilds results from the cache's section flow. The other keeps pages in
 * memory and pushes a merged snapshot through a shared flow. Callers collect pages and call
 * loadPage with zero-based indices to fetch more.
 */
package app.search

import app.data.SessionCache
import app.delegates.awaitCommand
import app.support2.Section
import app.support2.SortOrder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetSectionsCommand

/**
 * itemsPerPage is sent as the page size of every request, while root, parentId, query and sort
 * pass unchanged into each command.
 */
class SectionPager(
    private val coreTaborClient: CoreTaborClient,
    private val supportDao: SessionCache,
    private val root: Boolean,
    private val parentId: Int?,
    private val query: String?,
    private val sort: SortOrder?,
    private val itemsPerPage: Int
) {

    /**
     * Holds all sections loaded so far together with the page and item totals, where pagesCount is
     * -1 until some response has carried a counter. The totals are private, so outside code sees
     * them only through toString and equality.
     */
    data class PageResult(
        val sections: List<Section>,
        private var pagesCount: Int,
        private var itemsCount: Int
    ) {
        override fun toString(): String =
            "Result(sections=$sections, pagesCount=$pagesCount, itemsCount=$itemsCount)"
    }

    private interface PageSource {
        val pages: Flow<PageResult>
        suspend fun loadPage(index: Int)
    }

    private inner class FlowPageSource : PageSource {
        /**
         * -1 means no totals are known yet, and while it holds each request asks the server to
         * include the counter.
         */
        private var pagesCount = -1
        private var itemsCount = 0

        override val pages: Flow<PageResult> = SectionsFlow(supportDao.sectionsFlow(parentId, sort), this)

        override suspend fun loadPage(index: Int) {
            // Server pages are numbered from one, so index 0 requests page 1.
            val result = coreTaborClient.awaitCommand(this, GetSectionsCommand(
                root,
                parentId,
                query,
                sort,
                pagesCount == -1,
                index + 1,
                itemsPerPage
            ))
            // A response without a counter keeps the previous totals. The totals are set before
            // updateSections, so a cache emission after that write reads the new values.
            pagesCount = result.sections.counter?.pagesCount ?: pagesCount
            itemsCount = result.sections.counter?.counter ?: itemsCount
            supportDao.updateSections(sort, result.sections.sections)
        }

        /**
         * Every list the cache emits becomes a PageResult with the owner's totals as they are at
         * that moment. The result therefore holds whatever the cache has for parentId and sort,
         * not only the pages requested here.
         */
        private inner class SectionsFlow(
            private val flow: Flow<List<Section>>,
            private val owner: FlowPageSource
        ) : Flow<PageResult> {
            override suspend fun collect(collector: FlowCollector<PageResult>) {
                flow.collect(SectionsFlowCollector(collector, owner))
            }

            private inner class SectionsFlowCollector(
                private val collector: FlowCollector<PageResult>,
                private val owner: FlowPageSource
            ) : FlowCollector<List<Section>> {
                override suspend fun emit(value: List<Section>) {
                    collector.emit(PageResult(value, owner.pagesCount, owner.itemsCount))
                }
            }
        }
    }

    private inner class SharedPageSource : PageSource {
        /**
         * Keyed by zero-based page index, so loading the same index again replaces that page
         * instead of appending to it.
         */
        private val sectionsByPage = mutableMapOf<Int, List<Section>>()
        private var pagesCount = -1
        private var itemsCount = 0
        /**
         * With one replay slot and DROP_OLDEST, emit never suspends loadPage.
         */
        private val updates = MutableSharedFlow<PageResult>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        // Each new subscriber first gets the pages loaded so far
        override val pages: SharedFlow<PageResult> = updates.onSubscription {
            emit(
                PageResult(
                    sections = sectionsByPage.entries
                        .sortedBy { it.key }
                        .flatMap { it.value },
                    pagesCount = pagesCount,
                    itemsCount = itemsCount
                )
            )
        }

        override suspend fun loadPage(index: Int) {
            val result = coreTaborClient.awaitCommand(this, GetSectionsCommand(
                root,
                parentId,
                query,
                sort,
                pagesCount == -1,
                index + 1,
                itemsPerPage
            ))
            // Pages are merged by ascending index, so loading page 2 before page 0 still puts page
            // 0's sections ahead of page 2's.
            sectionsByPage[index] = result.sections.sections
            pagesCount = result.sections.counter?.pagesCount ?: pagesCount
            itemsCount = result.sections.counter?.counter ?: itemsCount
            updates.emit(
                PageResult(
                    sections = sectionsByPage.entries
                        .sortedBy { it.key }
                        .flatMap { it.value },
                    pagesCount = pagesCount,
                    itemsCount = itemsCount
                )
            )
        }
    }

    // Searches and listings without a parent keep loaded pages in memory; other listings are read from the DAO
    private val source: PageSource =
        if (query != null || (!root && parentId == null)) SharedPageSource() else FlowPageSource()

    /**
     * Returns the flow of whichever source was picked at construction.
     */
    val pages: Flow<PageResult>
        get() = source.pages

    suspend fun loadPage(index: Int) {
        source.loadPage(index)
    }
}
