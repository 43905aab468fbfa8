/*
 * Shows the fragment's add-photos layout when the emitted value is true, and sets it to GONE,
 * taking no space, when false.
 */
package ru.dalmenix.search2.activities.photos.photos

import android.view.View

internal class AddPhotosLayoutVisibilityCollector(private val fragment: PhotosFragment) {
    suspend fun emit(value: Boolean) {
        fragment.binding.addPhotosLayout.visibility = if (value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
