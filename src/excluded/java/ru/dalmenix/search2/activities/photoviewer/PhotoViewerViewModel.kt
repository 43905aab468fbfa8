/*
 * Keeps the photo id list for a viewer of one profile's album, where 0L marks a slot whose id is
 * not yet known. The init observes the album count before asking the repository to fetch it, so
 * the first count already rebuilds the list. On each count the list is resized and the opened
 * photo is put at the clamped start position. Selecting a photo fetches its neighbours only when a
 * wrapped neighbour slot is still 0L, and the returned ids are written around it with wrapping.
 * Deletion results go out through one-shot events.
 */
package ru.dalmenix.search2.activities.photoviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.math.min
import ru.dalmenix.client.api.TaborError
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.LifecycledViewModel
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.PhotoRepository

class PhotoViewerViewModel(
        private val profileId: Long,
        private val photoId: Long,
        private val albumId: Long,
        private val password: String?,
        private var position: Int
) : LifecycledViewModel() {
    private val authRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val photosRepository by ServiceDelegate(PhotoRepository::class.java)

    val photosLive = MutableLiveData<List<Long>>()
    /**
     * Tied to this profile and album; it changes only once fetchPhotosCount at the end of init
     * gets an answer.
     */
    val photosCountLive: LiveData<Int> = photosRepository.getPhotosCountLive(profileId, albumId)
    val photoDeletedEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<TaborError?>()

    init {
        photosLive.value = arrayListOf()

        // Rebuilds the list at the new count, keeping known ids at their index, for example count
        // 3 over [7, 0] gives [7, 0, 0]. Position is clamped into range: a count of 5 with
        // position 7 moves position to 4, and a count of 0 sets it to -1. A later count above 0
        // then moves it back to 0, so photoId is placed only when the list has slots.
        photosCountLive.observe(this, Observer {
            val count = it ?: 0
            val photos = (0 until count)
                    .map { index ->
                        photosLive.value?.getOrNull(index) ?: 0L
                    }
                    .toMutableList()

            if (photos.size > 0 && position < 0) {
                position = 0
            }
            if (position >= photos.size) {
                position = photos.size - 1
            }

            if (position in photos.indices) {
                photos[position] = photoId
            }

            photosLive.value = photos
        })
        photosRepository.fetchPhotosCount(profileId, albumId, password)
    }

    fun isOwner(): Boolean {
        // True only when the signed-in account's id equals the profile being viewed.
        return authRepository.getCurId() == profileId
    }

    fun onSelectedPhoto(index: Int, photoId: Long) {
        val photos = photosLive.value ?: return
        // An empty list gives -1 here, so both neighbour indices become -1 and getOrNull returns
        // null for each. Null is not 0L, so the method returns below without fetching.
        val selectedIndex = min(index, photos.size - 1)
        val prevIndex = prevIndex(selectedIndex, photos.size)
        val nextIndex = nextIndex(selectedIndex, photos.size)

        // With 5 photos and index 0 the neighbours are 4 and 1, so a fetch happens only if slot 4
        // or slot 1 still holds 0L.
        if (photos.getOrNull(prevIndex) != 0L && photos.getOrNull(nextIndex) != 0L) {
            return
        }

        val ident = PhotoRepository.PhotoIdent(profileId, photoId, albumId)
        photosRepository.fetchConnectedPhotos(ident, password, object : PhotoRepository.PhotoConnectedCallback {
            override fun onFailure(error: TaborError) {}
            override fun onSuccess(photoId: Long, nextPhotoIds: MutableList<Long>, prevPhotoIds: MutableList<Long>) {
                // Writes into the list that photosLive holds and then posts it again. postValue
                // can be called from any thread.
                val photosCopy = photosLive.value as? MutableList<Long> ?: return
                // The count may have shrunk since the selection, so the center is clamped again
                // against the current size.
                val centerIndex =
                        if (selectedIndex >= photosCopy.size)
                            photosCopy.size - 1
                        else
                            selectedIndex

                if (centerIndex < 0) {
                    return
                }

                if (photosCopy.isNotEmpty()) {
                    var currentIndex = centerIndex
                    nextPhotoIds.forEach { currentId ->
                        currentIndex = nextIndex(currentIndex, photosCopy.size)
                        photosCopy[currentIndex] = currentId
                    }
                    currentIndex = centerIndex
                    prevPhotoIds.forEach { currentId ->
                        currentIndex = prevIndex(currentIndex, photosCopy.size)
                        photosCopy[currentIndex] = currentId
                    }
                    // The center is written last so it wins if wrapping made the runs overlap.
                    // With size 4, center 1, next [a, b, c] and prev [d], the slots written are 2,
                    // 3, 0 and then 0 again for d, leaving [d, id, a, b].
                    photosCopy[centerIndex] = photoId
                }

                photosLive.postValue(photosCopy)
            }
        })
    }

    fun onDeletePhoto(photoId: Long) {
        photosRepository.deletePhoto(profileId, photoId, albumId, password, object : PhotoRepository.PhotoDeletionCallback {
            // Only deletion failures reach errorEvent; a failed neighbour fetch above is dropped.
            override fun onFailure(error: TaborError) {
                errorEvent.postValue(error)
            }

            override fun onSuccess() {
                photoDeletedEvent.call()
            }
        })
    }

    /**
     * Wraps forward: with count 3, index 2 gives 0. A count of 0 gives -1, which callers treat as
     * no slot.
     */
    private fun nextIndex(index: Int, count: Int): Int {
        if (count == 0) {
            return -1
        }

        val nextIndex = index + 1
        return if (nextIndex >= count) 0 else nextIndex
    }

    /**
     * Wraps backward: with count 3, index 0 gives 2. A count of 0 gives -1.
     */
    private fun prevIndex(index: Int, count: Int): Int {
        if (count == 0) {
            return -1
        }

        val prevIndex = index - 1
        return if (prevIndex < 0) count - 1 else prevIndex
    }
}
