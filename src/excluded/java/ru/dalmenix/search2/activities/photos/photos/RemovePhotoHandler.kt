/*
 * Forwards a remove callback for one photo to the fragment's removePhoto.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search2.data.PhotoData

internal class RemovePhotoHandler(private val fragment: PhotosFragment) {
    operator fun invoke(photo: PhotoData) {
        fragment.removePhoto(photo)
    }
}
