/*
 * Turns a ticket pager's result stream into sorted display items with separators, and tracks
 * paging state for loads. Each emission of service.tickets passes through MappedFlow, which orders
 * tickets with open ones first and then by newest updatedAt, wraps each in ItemSize and lets
 * ItemStateMerger supply separators between neighbours. refresh loads after the last ticket id of
 * the current result, while reload loads with a null id. Both run on viewModelScope with
 * Dispatchers.IO and write one shared mutable state that pagingState reads.
 */
package search

import app.search.TicketListPager
import app.support2.Ticket
import app.support3.SupportViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import paging.PagingState
import paging.zipWithNeighbors
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import support.ticket.ButtonSize
import support.ticket.ButtonSize.ItemSize
import support.ticket.ButtonSize.OpenSeparator
import support.ticket.ButtonSize.Separator

class SearchViewModel2(private val model: SupportViewModel) {
    private val service = model.supportRepository2.createTicketListPager(20)
    private val state = mutableStateOf(PagingState())

    val items: Flow<List<ButtonSize>> = MappedFlow(service.tickets)

    val pagingState: PagingState
        get() = state.value

    private fun setState(value: PagingState) {
        state.value = value
    }

    fun refresh() {
        model.viewModelScope.launch(Dispatchers.IO) {
            setState(state.value.copy(isLoading = true))

            // Takes only the current emission; with no result or an empty list lastId is null, so
            // loadTickets gets null just as in reload.
            val result = service.tickets.firstOrNull()
            val lastId = result?.tickets?.lastOrNull()?.ticketId

            try {
                val count = service.loadTickets(lastId)
                // A returned count of zero marks the end as reached and clears any earlier error.
                setState(state.value.copy(isLoading = false, isEndReached = count == 0, error = null))
            } catch (error: TaborErrorException) {
                // Only TaborErrorException is caught; any other exception ends the coroutine with
                // isLoading still true.
                setState(state.value.copy(isLoading = false, isEndReached = false, error = error))
            }
        }
    }

    fun reset() {
        // Clears only the error and leaves the loading and refreshing flags as they are.
        setState(state.value.copy(error = null))
    }

    fun reload(force: Boolean) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // isRefreshing becomes true when forced or when the state already holds items.
            setState(state.value.copy(isLoading = false, isRefreshing = force || !state.value.isEmpty))

            val error = try {
                service.loadTickets(null)
                null
            } catch (error: TaborErrorException) {
                error
            }

            // isSuccess is true exactly when no error was caught.
            setState(state.value.copy(isRefreshing = false, isSuccess = error == null, error = error))
        }
    }

    fun setRange(range: Pair<Int, Int>) {
        setState(state.value.copy(range = range))
    }

    private class ChainedComparator(
        private val comparator: Comparator<Ticket>
    ) : Comparator<Ticket> {
        override fun compare(a: Ticket, b: Ticket): Int {
            val lastComparison = comparator.compare(a, b)

            return when (lastComparison) {
                // On a tie, b and a are swapped, so the later updatedAt sorts first.
                0 -> compareValues(b.updatedAt, a.updatedAt)
                else -> lastComparison
            }
        }
    }

    // Open tickets (without closedAt) are ordered before closed ones.
    private class NullLastComparator : Comparator<Ticket> {
        override fun compare(a: Ticket, b: Ticket): Int {
            // Comparing b's flag to a's puts true first: a open and b closed gives
            // compareValues(false, true) = -1, so a comes before b.
            return compareValues(b.closedAt == null, a.closedAt == null)
        }
    }

    private class MappedFlow(private val flow: Flow<TicketListPager.TicketsResult>) : Flow<List<ButtonSize>> {
        private class MappingCollector(
            private val collector: FlowCollector<List<ButtonSize>>
        ) : FlowCollector<TicketListPager.TicketsResult> {
            override suspend fun emit(value: TicketListPager.TicketsResult) {
                // Sorts a fresh copy on every emission, so items always reflect the whole current
                // list.
                value.tickets.sortedWith(ChainedComparator(NullLastComparator())).map { ItemSize(it) }.let {
                    collector.emit(it.zipWithNeighbors(ItemStateMerger))
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<List<ButtonSize>>) {
            flow.collect(MappingCollector(collector))
        }
    }

    // Inserts separators before the first ticket and between open and closed tickets.
    private object ItemStateMerger : (ItemSize?, ItemSize?) -> ButtonSize? {
        override fun invoke(prev: ItemSize?, next: ItemSize?): ButtonSize? {
            return when {
                // At the start of the list, Separator(-2) is used when the first ticket is already
                // closed, meaning no open tickets exist, otherwise OpenSeparator(-1).
                prev == null && next != null -> next.let {
                    if (it.ticket.closedAt != null) Separator(-2)
                    else OpenSeparator(-1)
                }
                // Matches only the boundary from an open ticket to a closed one; every other pair
                // returns null.
                prev != null && prev.ticket.closedAt == null && next?.ticket?.closedAt != null -> Separator(-3)
                else -> null
            }
        }
    }

    companion object
}
