/*
 * Shows or hides the fragment's progress widget to match each received Boolean.
 */
package ru.dalmenix.search2.activities.photos.photos

class PhotosProgressVisibilityCollector(
    private val fragment: PhotosFragment
) {
    suspend operator fun invoke(visible: Boolean) {
        fragment.binding.progressWidget.setVisible(visible)
    }
}
