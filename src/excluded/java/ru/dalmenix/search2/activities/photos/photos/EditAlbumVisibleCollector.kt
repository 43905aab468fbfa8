/*
 * Stores the emitted flag on the fragment before asking it to refresh its toolbar, so the refresh
 * sees the new value.
 */
package ru.dalmenix.search2.activities.photos.photos

internal class EditAlbumVisibleCollector(private val fragment: PhotosFragment) {
    suspend fun emit(value: Boolean) {
        fragment.editAlbumVisible = value
        fragment.notifyToolBarUpdated()
    }
}
