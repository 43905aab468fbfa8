package app.photos.ui

import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.cache.PhotoItem

// Clears the refreshing flag once the refresh has finished or refreshing is no longer wanted.
suspend fun photoListEffect(
    photos: LazyPagingItems<PhotoItem>,
    keepRefreshing: Boolean,
    refreshing: MutableState<Boolean>,
) {
    // Loading and Error are not NotLoading, so while keepRefreshing holds, the flag stays true
    // through both.
    if (photos.loadState.refresh is LoadState.NotLoading || !keepRefreshing) {
        refreshing.value = false
    }
}
