/*
 * Sets the fragment title, turning null into an empty string, then tells the fragment to update
 * its toolbar.
 */
package ru.dalmenix.search2.activities.photos.photos

class PhotosTitleCollector(
    private val fragment: PhotosFragment,
) {
    suspend operator fun invoke(title: String?) {
        fragment.title = title.orEmpty()
        fragment.notifyToolBarUpdated()
    }
}
