/*
 * Fills a lazy list for the support chat. An optional closed-date separator comes first, then one
 * entry per element of tickets, then a loading indicator while more rows are appended. Keys and
 * content types are built from the same list snapshot that supplies the count, so they stay
 * aligned with it.
 */
package app.screens2

import app.compose.lambdas.ComposeLambda
import app.ui.compose2.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.content.InfiniteListState

class TicketListContent(
    val host: SupportChatScreen,
    val summary: InfiniteListState,
    val tickets: MutableState<List<Any?>>,
    val isLoading: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // A null anywhere along this chain leaves closedAt null and skips the separator.
        val closedAt =
            host.viewModel.chatStore().chatState.current()?.chatInfo?.closedAt
        if (closedAt != null) {
            scope.item(
                key = "ticket_closed",
                content = ComposeLambda(
                    key = 104517037,
                    tracked = true,
                    block = DateSeparatorContent(scope2 = host, closedAt = closedAt)
                )
            )
        }

        val items = tickets.value
        scope.items(
            count = items.size,
            key = ChatItemKeyMapper(ListItemKeyMapper(), items),
            contentType = ChatItemTypeMapper(items),
            ComposeLambda(
                key = 2039820996,
                tracked = true,
                block = ChatItemRenderer(items, tickets, host, isLoading)
            )
        )

        // The indicator is added only while appending, under a fixed key.
        if (summary.isAppending) {
            scope.item(
                key = "add_indicator",
                content = ChatComposables.placeholderContent
            )
        }
    }
}
