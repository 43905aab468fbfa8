/*
 * Forwards a callback carrying a photo and its list position to the fragment's openPhoto.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search2.data.PhotoData

internal class OpenPhotoHandler(private val fragment: PhotosFragment) {
    operator fun invoke(photo: PhotoData, position: Int) {
        fragment.openPhoto(photo, position)
    }
}
