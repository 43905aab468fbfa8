/*
 * Maps paging load states, together with the adapter's current item count, to the visibility of
 * the progress widget and the empty view and to the pull-to-refresh spinner.
 */
package ru.dalmenix.search2.activities.photos.photos

import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class PhotosLoadStatesCollector(
    private val fragment: PhotosFragment
) {
    suspend operator fun invoke(states: CombinedLoadStates) {
        val isLoading = states.refresh is LoadState.Loading
        val showProgress = isLoading && fragment.photosAdapter.itemCount == 0
        // With 0 items, a Loading refresh shows only the progress widget, and any other refresh
        // state shows the empty view. Once items exist, both are hidden.
        val showEmptyView = !showProgress && fragment.photosAdapter.itemCount == 0
        fragment.binding.progressWidget.setVisible(showProgress)
        fragment.binding.emptyView.isVisible = showEmptyView
        if (!showProgress) {
            fragment.binding.photosRefreshLayout.isRefreshing = false
        }
    }
}
