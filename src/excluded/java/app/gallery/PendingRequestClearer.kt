/*
 * Retries a failed first load of the comment list: run does nothing unless needBlur is true and
 * the refresh load state is an Error.
 */
package app.gallery

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

class PendingRequestClearer(
    private val needBlur: Boolean,
    private val widgetInfo: LazyPagingItems<PhotoDetailsRepository.Comment>
) {

    suspend fun run() {
        if (!needBlur) return
        if (widgetInfo.loadState.refresh is LoadState.Error) {
            widgetInfo.retry()
        }
    }
}
