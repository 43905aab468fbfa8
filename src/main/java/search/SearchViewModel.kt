/*
 * Holds Compose state for a support search screen and drives pagers and loaders from the shared
 * view model's repository. Each load method builds a fresh pager or loader, and loads its first
 * page only when a per-id map shows no earlier successful load. Failures are shown through the
 * shared view model's message, and the method returns what the pager emits. updateQuery cancels
 * the previous search job and fills sections from a seven-item query page. The init block fills
 * searchResults from a popularity-sorted list.
 */
package search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.search.AnswerPager
import app.search.SectionPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import app.support2.Section
import app.support2.SortOrder
import app.support3.SupportViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class SearchViewModel(private val model: SupportViewModel) {
    // Remember which pagers/loaders already loaded their first page successfully
    private val listLoaded = mutableMapOf<Int?, Boolean>()
    /**
     * Keyed by section id for loadSectionInfo, while sectionLoaded serves loadSection.
     */
    private val itemLoaded = mutableMapOf<Int, Boolean>()
    private val sectionLoaded = mutableMapOf<Int, Boolean>()

    var selectedSection: Section? by mutableStateOf(null)

    var query: String by mutableStateOf("")
        private set

    var isLoading by mutableStateOf(false)

    private var searchJob: Job? = null

    fun selectSection(section: Section) {
        selectedSection = section
    }

    suspend fun loadSection(sectionId: Int, loadingStateProvider: (Boolean) -> Unit): AnswerPager.Result? {
        val pager = model.supportRepository.createTicketListPager(
            sectionId,
            null,
            null,
            25
        )

        // A flag is set only when loadPage returns without throwing, so a failed load is retried
        // on the next call. A cached id returns the first emitted result without touching the
        // loading callback.
        if (sectionLoaded[sectionId] == true) return pager.results.first()

        loadingStateProvider(true)
        try {
            pager.loadPage(0)
            sectionLoaded[sectionId] = true
        } catch (e: TaborErrorException) {
            model.showMessage(e.message)
        }
        // Runs after success and after a caught TaborErrorException. Any other exception skips it
        // and leaves the caller's loading state at true.
        loadingStateProvider(false)
        return pager.results.first()
    }

    val sections = mutableStateListOf<Section>()
    val searchResults = mutableStateListOf<Section>()

    val isSearchable: Boolean
        get() {
            // Both checks matter: "  " has length 2 but is blank and fails, "a" fails on length,
            // and "ab" passes.
            return query.isNotBlank() && query.length >= 2
        }

    suspend fun loadItems(sectionId: Int?, loadingStateProvider: (Boolean) -> Unit): Flow<SectionPager.PageResult> {
        val pager = model.supportRepository.createSectionListPager(
            sectionId,
            false,
            null,
            null,
            25
        )

        // The root list (a null sectionId) is paged in memory by each new pager, so only a child
        // list, which the session cache keeps, skips its first page once loaded.
        if (sectionId != null && listLoaded[sectionId] == true) return pager.pages

        loadingStateProvider(true)
        try {
            pager.loadPage(0)
            listLoaded[sectionId] = true
        } catch (e: TaborErrorException) {
            model.showMessage(e.message)
        }

        loadingStateProvider(false)
        return pager.pages
    }

    suspend fun loadSectionInfo(sectionId: Int): Section? {
        val loader = model.supportRepository.createTicketDetails(sectionId)

        // Same retry rule as the pagers, but there is no loading callback here.
        if (itemLoaded[sectionId] != true) {
            try {
                loader.load()
                itemLoaded[sectionId] = true
            } catch (e: TaborErrorException) {
                model.showMessage(e.message)
            }
        }

        return loader.sectionFlow.first()
    }

    fun updateQuery(value: String) {
        query = value
        // The flag is reset before cancelling, so a cancelled search never leaves isLoading stuck
        // at true.
        isLoading = false
        // The cancelled job stops at its next suspension point, so it cannot clear or refill
        // sections after a newer query starts.
        searchJob?.cancel()

        if (!isSearchable) {
            sections.clear()
            return
        }

        searchJob = model.viewModelScope.launch {
            val pager = model.supportRepository.createSectionListPager(
                null,
                false,
                query,
                null,
                7
            )

            isLoading = true
            try {
                pager.loadPage(0)
            } catch (e: TaborErrorException) {
                model.showMessage(e.message)
            }

            // Sections are cleared even when loadPage failed, and refilled only if the pager's
            // first emission is non-null.
            sections.clear()
            isLoading = false
            pager.pages.first()?.let {
                sections.addAll(it.sections)
            }
        }
    }

    init {
        model.viewModelScope.launch {
            val pager = model.supportRepository.createSectionListPager(
                null,
                false,
                null,
                SortOrder.Popularity,
                7,
            )

            try {
                pager.loadPage(0)
            } catch (e: TaborErrorException) {
                model.showMessage(e.message)
            }
            // Each emission replaces searchResults wholesale. Collection continues while the flow
            // emits and viewModelScope stays active.
            pager.pages.collect {
                searchResults.clear()
                searchResults.addAll(it.sections)
            }
        }
    }
}
