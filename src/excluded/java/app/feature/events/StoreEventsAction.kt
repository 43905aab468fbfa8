/*
 * Handles the events fetched from the server for one page: it saves them, shows them, counts the
 * fetch and ends loading.
 */
package app.feature.events

import ru.dalmenix.search2.data.SystemEventData
import ru.dalmenix.search2.data.enums.CounterType

class StoreEventsAction(
    private val viewModel: SystemEventsViewModel,
    private val page: Int,
) : (List<SystemEventData>) -> Unit {
    override fun invoke(listFromApi: List<SystemEventData>) {
        viewModel.dao.saveSystemEvents(listFromApi)
        viewModel.store(page, listFromApi)
        viewModel.counters.countEvent(CounterType.SystemEventCount)
        viewModel.loading.value = false
        // Empty is true only when the event list exists and has no items; a null list leaves it
        // false.
        viewModel.empty.value = viewModel.events.value?.isEmpty() == true
    }
}
