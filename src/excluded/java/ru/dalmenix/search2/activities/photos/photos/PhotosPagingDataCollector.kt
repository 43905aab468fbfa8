/*
 * Passes each PagingData emission to the photo adapter, which diffs and displays it.
 */
package ru.dalmenix.search2.activities.photos.photos

import androidx.paging.PagingData
import ru.dalmenix.search2.data.PhotoData

class PhotosPagingDataCollector(
    private val fragment: PhotosFragment
) {
    suspend operator fun invoke(photos: PagingData<PhotoData>) {
        fragment.photosAdapter.submitData(photos)
    }
}
