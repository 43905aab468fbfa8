/*
 * Wraps a received exception as a TaborError and asks the transition manager to open the error
 * screen from this fragment.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search2.client.api.TaborError

class PhotosErrorCollector(
    private val fragment: PhotosFragment
) {
    suspend operator fun invoke(e: Exception) {
        fragment.transitionManager.openTaborError(fragment, TaborError.wrap(e))
    }
}
