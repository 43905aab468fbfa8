/*
 * Stores the latest album status on the fragment, overwriting the previous value even when the new
 * one is null.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search2.data.enums.PhotoAlbumStatus

class PhotosStatusCollector(
    private val fragment: PhotosFragment
) {
    suspend operator fun invoke(status: PhotoAlbumStatus?) {
        fragment.status = status
    }
}
