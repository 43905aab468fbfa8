/*
 * Fills the empty-state view of the photo list with a fixed illustration, a fixed body caption and
 * a first caption whose text depends on whether the list is inside an album.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search.R

class PhotosEmptyViewCollector(
    private val fragment: PhotosFragment,
) {
    suspend operator fun invoke(inAlbum: Boolean) {
        fragment.binding.emptyView.setIllImageType(1)
        fragment.binding.emptyView.setIllImageRes(R.drawable.ill_photos)
        fragment.binding.emptyView.setCaption1(
            if (inAlbum) {
                fragment.getString(R.string.empty_photos_in_album_text)
            } else {
                fragment.getString(R.string.empty_photo_title_text)
            }
        )
        fragment.binding.emptyView.setCaption2(fragment.getString(R.string.empty_photo_body_text))
    }
}
