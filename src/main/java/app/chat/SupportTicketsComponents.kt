/*
 * Builds the support screen's ticket list in Compose from a pager that the view model's support
 * repository creates. ticketsList keeps one pager while it stays in composition, collects the
 * pager's tickets flow, asks it for the first page and passes a TaborErrorException message to the
 * view model. Each ticket is drawn by TicketItem, whose tap sends the ticket id to the view
 * model's pager navigator. Colors and text styles come from the fragment's ticketsStyles.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.support2.Ticket
import app.support3.SupportFragment
import resources.R
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * The tickets tab of the support screen: the account's tickets as the server lists them, each
 * opening its chat, and the button that starts a new one.
 */
class SupportTicketsComponents(
    private val fragment: SupportFragment,
) {

    @Composable
    fun ticketsList() {
        val viewModel = fragment.viewModel
        // remember keeps the same pager across recompositions, so the flow collected below and the
        // LaunchedEffect keyed on it stay tied to one instance.
        val pager = remember { viewModel.supportRepository.createSectionTicketsPager(20) }
        // This is null until the flow first emits, so a list that has not loaded yet can be told
        // apart from an empty one.
        val tickets = pager.tickets.collectAsState(null).value?.tickets
        // Each time the tab is composed the first page is asked for again.
        LaunchedEffect(pager) {
            try {
                pager.loadTickets(null)
            } catch (e: TaborErrorException) {
                viewModel.showMessage(e.message)
            }
        }
        Column(Modifier.fillMaxSize()) {
            Box(Modifier.fillMaxWidth().weight(1f)) {
                // The empty text needs a loaded, empty list; while tickets is still null, only the
                // button is shown.
                if (tickets != null && tickets.isEmpty()) {
                    Text(
                        text = stringResource(R.string.support_tickets_empty),
                        style = fragment.ticketsStyles.ticketTextStyle,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                    )
                }
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Rows are keyed by ticket id so a row keeps its state when the list shifts;
                    // Compose requires these keys to be unique within the list.
                    items(tickets.orEmpty(), key = { it.id }) { ticket ->
                        TicketItem(ticket)
                    }
                }
            }
            Button(
                onClick = { viewModel.pagerNavigator.setSectionId() },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Text(stringResource(R.string.support_new_message))
            }
        }
    }

    @Composable
    private fun TicketItem(ticket: Ticket) {
        val styles = fragment.ticketsStyles
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    if (ticket.closedAt == null) styles.ticketOpenedBackgroundColor else styles.ticketClosedBackgroundColor,
                    RoundedCornerShape(12.dp)
                )
                .clickable { fragment.viewModel.pagerNavigator.openTicket(ticket.id) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text the row's leftover width and leaves room at the end for
            // the badge.
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.rate_topic_number, ticket.id), style = styles.ticketTitleStyle)
                Text(ticket.message, style = styles.ticketTextStyle, maxLines = 2)
            }
            // Unread answers of the support, as the server counts them
            if (ticket.unreadCount > 0) {
                Box(
                    Modifier.background(styles.ticketBadgeColor, CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(ticket.unreadCount.toString(), style = styles.ticketBadgeTextStyle)
                }
            }
        }
    }
}
