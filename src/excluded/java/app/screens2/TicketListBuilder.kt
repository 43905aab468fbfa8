/*
 * Fills a lazy list with one row per ticket item, keyed and typed by ListItemIdMapper and
 * ListItemTypeMapper. It then appends a loading indicator while the paging state reports more
 * pages.
 */
package app.screens2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.ui.content.InfiniteListState
import kotlin.jvm.functions.Function1
import ticket.items.TicketItem

internal class TicketListBuilder(
    private val tickets: List<TicketItem>,
    private val pageState: InfiniteListState,
    private val owner: SupportTicketsComponents,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyScope: LazyListScope) {
        lazyScope.items(
            items = tickets,
            key = ListItemIdMapper(),
            contentType = ListItemTypeMapper(),
        ) { item ->
            owner.TicketListItem(item)
        }
        if (pageState.hasMore) {
            // The fixed key keeps the indicator row stable as pages load.
            lazyScope.item(key = "add_indicator", content = fallbackContent)
        }
    }
}
