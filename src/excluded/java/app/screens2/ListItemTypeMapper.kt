package app.screens2

import kotlin.jvm.functions.Function1
import ticket.items.TicketItem

/** Picks a content-type string per [TicketItem] variant (headers vs plate rows). */
internal class ListItemTypeMapper : Function1<TicketItem, String> {
    /**
     * Both header variants share "header", so they can reuse each other's compositions.
     */
    override fun invoke(listItem: TicketItem): String = when (listItem) {
        is TicketItem.Plate -> "ticket"
        is TicketItem.HeaderOpened -> "header"
        is TicketItem.HeaderClosed -> "header"
    }
}
