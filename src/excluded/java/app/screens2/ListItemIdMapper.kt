/*
 * Gives each ticket list item its lazy-list key: plates use their ticket id, and both header
 * variants use their own key.
 */
package app.screens2

import kotlin.jvm.functions.Function1
import ticket.items.TicketItem

/** Maps each [TicketItem] to a stable id. */
internal class ListItemIdMapper : Function1<TicketItem, Any> {
    override fun invoke(listItem: TicketItem): Any = when (listItem) {
        is TicketItem.Plate -> listItem.ticket.id
        is TicketItem.HeaderOpened -> listItem.key
        is TicketItem.HeaderClosed -> listItem.key
    }
}
