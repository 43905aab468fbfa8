/*
 * Shows a paged list of system events through LiveData. Each page is read from local storage and
 * merged into the list. Then, unless the same page was fetched within the tracked interval, it is
 * also fetched from the server, saved to storage and merged again. Merging replaces a page's items
 * and keeps the list sorted by page and position, so the stored and fresh copies of a page never
 * both appear. A successful server fetch also resets the system event counter, and checkRenleLio
 * reports an id on one of three event streams based on the server's status.
 */
package app.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.SystemEventStorage
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.TimeTrackerFactory
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetRenleLioStatusCommand
import ru.dalmenix.search2.client.commands.system_events.GetSystemEventsCommand
import ru.dalmenix.structures.SystemEventData
import ru.dalmenix.search2.data.enums.CounterType

class SystemEventsViewModel : ViewModel() {
    private val timeTrackerFactory by ServiceDelegate(TimeTrackerFactory::class.java)
    private val systemEventsDao by ServiceDelegate(SystemEventStorage::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val countersRepository by ServiceDelegate(CountersRepository::class.java)
    /**
     * Tracker for this class's group, used by fetchPage2 to skip repeated server requests per
     * page; refresh and onCleared reset it.
     */
    private val tracker by lazy { timeTrackerFactory.forGroup(SystemEventsViewModel::class.java.simpleName) }

    val systemEvents: MutableLiveData<List<SystemEventData>> = MutableLiveData()

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val emptyState: MutableLiveData<Boolean> = MutableLiveData()
    val confirmedHearts: LiveEvent<Long> = LiveEvent()
    val rejectedHearts: LiveEvent<Long> = LiveEvent()
    val pendingHearts: LiveEvent<Long> = LiveEvent()

    /**
     * Gives every state a non-null starting value, so observers see an empty list and no loading
     * before the first fetch.
     */
    init {
        systemEvents.value = emptyList()
        loadingState.value = false
        emptyState.value = false
    }

    val errors: LiveEvent<TaborError> = LiveEvent()

    private fun fetchPage(page: Int, callback: (List<SystemEventData>) -> Unit) {
        val command = GetSystemEventsCommand(page)
        command.setIgnoreDao(true)
        coreTaborClient.request(this, command, object : CoreTaborClient.DefaultCallback() {
            override fun onSuccess() {
                callback(command.list)
            }

            // On failure only the loading flag is cleared, so the list keeps the stored copy of
            // the page and emptyState is left unchanged.
            override fun onFailure(error: TaborError) {
                super.onFailure(error)
                loadingState.value = false
            }
        })
    }

    private fun fetchPageFromDb(page: Int, callback: (List<SystemEventData>) -> Unit) {
        // Reads storage on the calling thread and throws if it returns null; the callback then
        // runs right away in the same call.
        val events = systemEventsDao.getSystemEvents(page)!!
        callback(events)
    }

    private fun fetchPage2(pageNum: Int) {
        // The page number is part of the tag, so each page is throttled on its own.
        val tag = "fetchPage($pageNum)"
        loadingState.value = true

        fetchPageFromDb(pageNum) { dbEvents ->
            mergePage(pageNum, dbEvents)

            // Skip the network request if this page was requested within the last 5 seconds
            if (tracker.isWithinInterval(tag, 5000)) {
                loadingState.value = false
                return@fetchPageFromDb
            }
            // The time is marked before the request is sent, not when it returns.
            tracker.markNow(tag)

            fetchPage(pageNum) { events ->
                saveToDatabase(pageNum, events)
                mergePage(pageNum, events)
                resetCounter()

                loadingState.value = false
                // A null list counts as not empty.
                emptyState.value = systemEvents.value?.isEmpty() ?: false
            }
        }
    }

    private fun resetCounter() {
        countersRepository.resetCount(CounterType.SystemEventCount)
    }

    private fun saveToDatabase(pageNum: Int, events: List<SystemEventData>) {
        systemEventsDao.saveSystemEvents(events)
    }

    /**
     * Removing the page's old items first means the storage and server copies of a page replace
     * each other instead of adding up. For example, 3 stored items of page 1 followed by 4 server
     * items leave exactly 4 items of page 1.
     */
    private fun mergePage(pageNum: Int, events: List<SystemEventData>) {
        val currentList = systemEvents.value?.toMutableList() ?: mutableListOf()

        currentList.removeAll { it.page == pageNum }
        currentList.addAll(events)

        currentList.sortWith(compareBy({ it.page }, { it.position }))

        systemEvents.value = currentList
    }

    /**
     * Resetting the tracker lets page 0 go to the server at once, and clearing storage keeps old
     * items from returning through fetchPageFromDb.
     */
    fun refresh() {
        tracker.reset()
        systemEventsDao.clearSystemEvents()
        emptyState.value = false
        systemEvents.value = emptyList()
        fetchPage2(0)
    }

    fun checkRenleLio(id: Long) {
        val command = GetRenleLioStatusCommand(id)
        coreTaborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    // Any status other than CONFIRMED or REJECTED is reported as pending.
                    when (command.status) {
                        GetRenleLioStatusCommand.Status.CONFIRMED -> {
                            confirmedHearts.post(id)
                        }
                        GetRenleLioStatusCommand.Status.REJECTED -> {
                            rejectedHearts.post(id)
                        }
                        else -> {
                            pendingHearts.post(id)
                        }
                    }
                }

                override fun onFailure(error: TaborError) {
                    errors.post(error)
                }
            }
        )
    }

    /**
     * Fetches the last item's page again together with the next one. A last item on page 3 gives
     * pages 3 and 4, and an empty list gives 0 and 1.
     */
    fun loadNextPage() {
        val lastEvent = systemEvents.value?.lastOrNull()
        val lastPageNum = lastEvent?.page ?: 0
        fetchPage2(lastPageNum)
        fetchPage2(lastPageNum + 1)
    }

    override fun onCleared() {
        tracker.reset()
    }

    /**
     * The range holds list positions, not pages. Each end is mapped to its item's page, and a
     * position past the list maps to page 0. For example, positions 0..19 with item 0 on page 0
     * and item 19 on page 2 fetch pages 0 and 2 only, not page 1.
     */
    fun loadPagesInRange(range: IntRange) {
        val startIndex = systemEvents.value?.getOrNull(range.first)?.page ?: 0
        val endIndex = systemEvents.value?.getOrNull(range.last)?.page ?: 0

        fetchPage2(startIndex)
        if (startIndex != endIndex) {
            fetchPage2(endIndex)
        }
    }
}
