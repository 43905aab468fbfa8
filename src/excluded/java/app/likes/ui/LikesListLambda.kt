/*
 * Fills a lazy list with one keyed row per loaded vote. While the next page is being appended, it
 * adds a single trailing loader row.
 */
package app.likes.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

class LikesListLambda(
    private val items: LazyPagingItems<PhotoDetailsRepository.Vote>,
    private val onEvent: (LikesEvent) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val count = items.itemCount
        // Rows are keyed by profileId, so each profile may appear only once in the list, because
        // lazy list keys must be unique.
        scope.items(
            count = count,
            key = items.itemKey { it.profileId },
            contentType = items.itemContentType { "vote" }
        ) { index ->
            LikesListItemLambda(onEvent, items)(index)
        }
        // Only append loading adds this row; PhotoVotesScreen shows the spinner for the first
        // load.
        if (items.loadState.append is LoadState.Loading) {
            scope.item("append-loader", "append-loader", ComposableHolder.content)
        }
    }

}
