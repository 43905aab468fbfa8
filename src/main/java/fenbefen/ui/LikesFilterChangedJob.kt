/*
 * Tells the optional callback whether the pager is on its first page; with a null callback the job
 * does nothing.
 */
package fenbefen.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class LikesFilterChangedJob(
    private val onChanged: ((Boolean) -> Unit)?,
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val callback = this.onChanged
        if (callback != null) {
            callback.invoke((this.pagerState.currentPage) == 0)
        }
    }
}
