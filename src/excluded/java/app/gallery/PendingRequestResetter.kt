/*
 * When needBlur is set and the comment paging data's refresh has failed, run calls retry to reload
 * it; in every other case it returns without effect.
 */
package app.gallery

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

class PendingRequestResetter(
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
