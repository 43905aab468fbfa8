/*
 * Reports pager page changes as PageChange actions for as long as the calling coroutine runs.
 */
package app.gallery

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import photoviewer.PhotoViewerAction

internal suspend fun GalleryStateCollector(
    pagerState: PagerState,
    onItemSelected: (PhotoViewerAction) -> Unit
) {
    // snapshotFlow emits the starting page, then only values that differ from the last one.
    snapshotFlow { pagerState.currentPage }
        .collect { page -> onItemSelected(PhotoViewerAction.PageChange(page)) }
}
