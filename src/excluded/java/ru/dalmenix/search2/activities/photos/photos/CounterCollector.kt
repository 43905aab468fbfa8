/*
 * Passes each emitted count straight to the fragment's counter view.
 */
package ru.dalmenix.search2.activities.photos.photos

internal class CounterCollector(private val fragment: PhotosFragment) {
    suspend fun emit(count: Int) {
        fragment.binding.counterView.setCount(count)
    }
}
