/*
 * Closes the fragment when a true value arrives and ignores false.
 */
package ru.dalmenix.search2.activities.photos.photos

class PhotosFinishCollector(
    private val fragment: PhotosFragment,
) {
    suspend operator fun invoke(finish: Boolean) {
        if (finish) {
            fragment.finish()
        }
    }
}
