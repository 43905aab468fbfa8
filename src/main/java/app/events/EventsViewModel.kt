/*
 * Keeps a paged list of events for a Compose screen. Each page is first read from the local
 * repository on a background task and then replaced by the server's copy. Both results go through
 * one merge that keeps the list sorted by page and position. nextPage records the highest page
 * already requested, so repeated loadNextPage calls do not fetch a page twice, and a failed server
 * request lowers it again so that page can be retried. Deletes change the local list only after
 * the server succeeds, and errors from every request go to one event stream.
 */
package app.events

import android.annotation.SuppressLint
import android.app.Application
import android.os.AsyncTask
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.base.BaseViewModel
import ru.dalmenix.search2.dao.EventsRepository as EventDataRepository
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import events.EventsState as EventData
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.events.DeleteAllEventsCommand
import ru.dalmenix.search2.client.commands.events.DeleteEventCommand
import ru.dalmenix.search2.client.commands.events.GetEventsCommand

class EventsViewModel(application: Application) : BaseViewModel(application) {
    private val taborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val eventsDao by ServiceDelegate(EventDataRepository::class.java)

    /**
     * Highest page number already requested, where -1 means none, so the first ensurePage(0)
     * passes its check.
     */
    private var nextPage: Int = -1

    /**
     * Cleared after the first loadNextPage, so only that first call raises the loading flag
     * itself.
     */
    private var firstCall = true

    val events = mutableStateListOf<EventData>()

    private val _isEmpty = mutableStateOf(false)
    val isEmpty: Boolean
        get() = _isEmpty.value

    private val _isLoading = mutableStateOf(false)
    val isLoading: Boolean
        get() = _isLoading.value

    val errors: LiveEvent<TaborError> = LiveEvent()

    private fun setLoading(value: Boolean) {
        _isLoading.value = value
    }

    private fun setEmptyState(value: Boolean) {
        _isEmpty.value = value
    }

    /**
     * Replaces every item of pageNum with the new items, so a page loaded from the database and
     * then from the server appears once. It works on a copy, sorts it by page and then by
     * position, and then refills the state list.
     */
    private fun mergeEvents(pageNum: Int, events: List<EventData>) {
        val list = this.events.toMutableList()
        list.removeAll { it.page == pageNum }
        list.addAll(events)
        list.sortWith(compareBy({ it.page }, { it.position }))
        this.events.clear()
        this.events.addAll(list)
    }

    /**
     * Returns without calling onLoaded when pageNum was already requested, so a chain waiting on
     * that callback stops here.
     */
    private fun ensurePage(pageNum: Int, onLoaded: () -> Unit) {
        if (nextPage >= pageNum) return

        nextPage = pageNum

        // Show cached events first, then refresh the page from the server
        loadPageFromDatabase(pageNum) {
            loadPageFromApi(pageNum) {
                onLoaded()
            }
        }
    }

    private fun loadPageFromApi(pageNum: Int, onLoaded: () -> Unit) {
        val command = GetEventsCommand(pageNum)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                val events = command.list
                mergeEvents(pageNum, events)
                onLoaded()
            }

            override fun onFailure(error: TaborError) {
                // Lowers nextPage below the failed page so a later call can request it again; for
                // example, nextPage 1 with page 1 failing gives 0. onLoaded is not called, so the
                // rest of the chain stops.
                nextPage = minOf(nextPage, pageNum - 1)
                setLoading(false)
                errors.post(error)
            }
        })
    }

    /**
     * Reads the repository off the main thread and merges the result in onPostExecute. A read that
     * throws yields an empty page, so the server request still follows.
     */
    @SuppressLint("StaticFieldLeak")
    private fun loadPageFromDatabase(pageNum: Int, onLoaded: () -> Unit) {
        object : AsyncTask<Void?, Void?, List<EventData>?>() {
            @Deprecated("Deprecated in Java")
            override fun doInBackground(vararg voids: Void?): List<EventData> {
                return try {
                    eventsDao.getEventsByPage(pageNum)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onPostExecute(result: List<EventData>?) {
                mergeEvents(pageNum, result!!)
                onLoaded()
            }
        }.execute()
    }

    /**
     * Forgets all requested pages and items, then loads again from page 0, because the list is now
     * empty.
     */
    fun reset() {
        nextPage = -1
        events.clear()
        loadNextPage()
    }

    fun deleteAllEvents() {
        val command = DeleteAllEventsCommand()
        setLoading(true)
        taborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    setLoading(false)
                    events.clear()
                    setEmptyState(true)
                }

                override fun onFailure(error: TaborError) {
                    setLoading(false)
                    errors.post(error)
                }
            }
        )
    }

    /**
     * Removes the event locally only after the server confirms, matching by id across all loaded
     * pages.
     */
    fun deleteEvent(eventId: Long) {
        val command = DeleteEventCommand(eventId)
        setLoading(true)
        taborClient.request(
            this,
            command,
            object : CoreTaborClient.BaseCallback() {
                override fun onSuccess() {
                    setLoading(false)
                    val list = events.toMutableList()
                    list.removeAll { it.id == eventId }
                    events.clear()
                    events.addAll(list)
                    setEmptyState(events.isEmpty())
                }

                override fun onFailure(error: TaborError) {
                    setLoading(false)
                    errors.post(error)
                }
            }
        )
    }

    fun loadNextPage() {
        if (firstCall) {
            firstCall = false
            setLoading(true)
        }

        // The next page follows the last item's page. An empty list gives 0, and a last item on
        // page 2 gives 3, so pages 3 and 4 are requested.
        val page = if (events.isEmpty()) 0 else events.last().page + 1

        // Load the next page and the one after it
        ensurePage(page) {
            ensurePage(page + 1) {
                setLoading(false)
                setEmptyState(events.isEmpty())
            }
        }
    }
}
