/*
 * On a first tap with the immutable model, sets the shared flag to true if the paged comments
 * already hold items or appending has reached its end. Otherwise the flag is left as it is, and
 * this code never resets it.
 */
package app.gallery

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.repositories.PhotoDetailsRepository.Comment

class ShowIfHasItemsCoroutine(
    private val immutableModel: Boolean,
    private val isFirstTap: Boolean,
    private val items: LazyPagingItems<Comment>,
    private val flagState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (immutableModel && isFirstTap) {
            val hasData = items.itemSnapshotList.items.isNotEmpty() || items.loadState.append.endOfPaginationReached
            if (hasData) {
                flagState.value = true
            }
        }
    }
}
