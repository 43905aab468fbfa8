/*
 * Loads pages of answers through GetAnswersCommand and exposes them as a Flow of Result, picking
 * one of two strategies by whether a query is given. Without a query, each fetched page is written
 * into SessionCache and results come from the cache's flow, tagged with the latest counters. With
 * a query, pages stay in memory keyed by page index, and each load emits all held pages joined in
 * page order. Callers collect results and call loadPage with zero-based page numbers.
 */
package app.search

import app.data.SessionCache
import app.delegates.awaitCommand
import app.support2.Answer
import app.support2.SortOrder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.support.GetAnswersCommand

class AnswerPager(
    private val coreTaborClient: CoreTaborClient,
    private val supportDao: SessionCache,
    private val sectionId: Int?,
    private val query: String?,
    private val sort: SortOrder?,
    private val itemsPerPage: Int,
) {
    /**
     * Chosen once at construction: a null query selects the cache-backed pager, any other query
     * the in-memory one.
     */
    private val pager = if (query == null) SectionPager() else QueryPager()

    val results: Flow<Result>
        get() = pager.results

    suspend fun loadPage(page: Int) {
        pager.loadPage(page)
    }

    private inner class SectionPager : Pager2 {
        private var itemsCount = 0
        // Stays -1 until the server has reported the page count
        private var pagesCount = -1

        /**
         * The counters are read when each cache emission is mapped, so counts stay 0 and -1 until
         * a load reports them.
         */
        override val results = supportDao.answersFlow(sectionId, sort).map { answers ->
            Result(answers, pagesCount, itemsCount)
        }

        override suspend fun loadPage(page: Int) {
            val command = coreTaborClient.awaitCommand(
                this,
                GetAnswersCommand(sectionId, query, sort, pagesCount == -1, page + 1, itemsPerPage)
            )
            // A missing counter keeps the previous counts, and assigning them before updateAnswers
            // lets any emission caused by that write carry the new values.
            pagesCount = command.answers.counter?.pagesCount ?: pagesCount
            itemsCount = command.answers.counter?.counter ?: itemsCount
            supportDao.updateAnswers(sectionId, sort, command.answers.answers)
        }
    }

    private inner class QueryPager : Pager2 {
        /**
         * Loading the same page again replaces its entry, and sorting by key keeps the output in
         * page order whatever the load order, so loading page 2 and then page 0 still puts page
         * 0's answers first.
         */
        private val answersByPage = LinkedHashMap<Int, List<Answer>>()
        private var pagesCount = -1
        private var itemsCount = 0
        /**
         * With DROP_OLDEST, emit never suspends.
         */
        private val updates = MutableSharedFlow<Result>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        /**
         * Each new subscriber is given a snapshot built from the pages held at that moment, even
         * if no page has been loaded yet.
         */
        override val results: SharedFlow<Result> = updates.onSubscription {
            val result = Result(answersByPage.entries.sortedBy { it.key }.flatMap { it.value }, pagesCount, itemsCount)
            emit(result)
        }

        override suspend fun loadPage(page: Int) {
            val command = coreTaborClient.awaitCommand(
                this,
                GetAnswersCommand(sectionId, query, sort, pagesCount == -1, page + 1, itemsPerPage)
            )
            answersByPage[page] = command.answers.answers
            pagesCount = command.answers.counter?.pagesCount ?: pagesCount
            itemsCount = command.answers.counter?.counter ?: itemsCount
            updates.emit(Result(answersByPage.entries.sortedBy { it.key }.flatMap { it.value }, pagesCount, itemsCount))
        }
    }

    data class Result(
        val answers: List<Answer>,
        var pagesCount: Int,
        var itemsCount: Int
    )

    private interface Pager2 {
        suspend fun loadPage(page: Int)

        val results: Flow<Result>
    }
}
