/*
 * Shows one page's cached events at once. Unless the cache key was fetched within the 5000L
 * freshness window, it then requests the page from the server and stores the reply through
 * StoreEventsAction.
 */
package app.feature.events

import ru.dalmenix.search2.client.commands.system_events.GetSystemEventsCommand
import ru.dalmenix.search2.data.SystemEventData

class LoadEventsAction(
    private val viewModel: SystemEventsViewModel,
    private val page: Int,
    private val cacheKey: String,
) : (List<SystemEventData>) -> Unit {
    override fun invoke(listFromDatabase: List<SystemEventData>) {
        viewModel.store(page, listFromDatabase)
        if (viewModel.cache.value.isFresh(5000L, cacheKey)) {
            return
        }
        // Marked before the request goes out, so another call with the same key inside the window
        // skips the fetch.
        viewModel.cache.value.markFetched(cacheKey)
        val fetch = StoreEventsAction(viewModel, page)
        val command = GetSystemEventsCommand(page)
        command.setIgnoreDao(true)
        viewModel.service.request(viewModel, command, FetchCallback(fetch, command))
    }
}
