/*
 * Holds the state of a photo viewer for one album: a map from list position to photo id in
 * LiveData, the current index, and one-shot refresh and error events. setPhotoId records the id at
 * a position and then calls loadPhotoAt, which asks the repository for the photos around that id
 * and writes them into neighbouring positions, publishing only on change. loadPhotos deletes the
 * given photo and then clears refreshEvent. Every coroutine here is launched with errorHandler,
 * which reports failures through errorEvent.
 */
package app.photos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.PhotoRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PhotoViewModel(
    val profileId: Long,
    val albumId: Long,
    val password: String?
) : ViewModel() {

    private val photosRepository: PhotoRepository by ServiceDelegate(PhotoRepository::class.java)
    private val authRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)

    /**
     * Computed once at construction; a later change of the signed-in user does not update it.
     */
    val isOwnProfile = authRepository.userId == profileId

    var currentIndex = 0
        private set
    /**
     * The map is changed in place and then assigned to itself, because setting the value is what
     * notifies observers.
     */
    val photoIds = MutableLiveData<MutableMap<Int, Long>>(mutableMapOf())
    val refreshEvent = LiveEvent<Unit?>()
    val errorEvent = LiveEvent<TaborError?>()

    /**
     * A TaborErrorException passes its own TaborError on; any other exception is wrapped using
     * only its message.
     */
    private val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is TaborErrorException) {
                errorEvent.post(exception.error)
            } else {
                errorEvent.post(TaborError(exception.message))
            }
        }
    }

    /**
     * Удаление фото
     */
    fun loadPhotos(photoId: Long) {
        viewModelScope.launch(errorHandler) {
            photosRepository.deletePhotoById(
                profileId,
                photoId,
                albumId,
                password
            )
            refreshEvent.clear()
        }
    }

    /**
     * Загрузка ссылок на фотографии, слева и справа от выбранной фотографии в альбоме
     */
    fun loadPhotoAt(position: Int) {
        // Returns without a request when the position has no id yet; the !! relies on the value
        // never being null, and it starts as an empty map.
        val photoId = photoIds.value!![position] ?: return
        viewModelScope.launch(errorHandler) {
            val connectedPhotos = photosRepository.loadConnectedPhotos(
                PhotoRepository.PhotoIdent(profileId, photoId, albumId),
                password
            )
            // Read again after the suspending call, because setPhotoId may have changed this
            // position while the request was running.
            val newPhotoId = photoIds.value!![position]
            currentIndex = connectedPhotos.count

            // Если ссылки оновилась, перезаливаем спиок ссылок
            if (connectedPhotos.nextPhotos.firstOrNull()?.id != newPhotoId
                && connectedPhotos.prevPhotos.firstOrNull()?.id != newPhotoId
            ) {
                var changes = false
                val photosMap = photoIds.value
                // Previous photos fill positions going backwards: at position 5, the first goes to
                // 4 and the second to 3, and keys can drop below zero near the start.
                connectedPhotos.prevPhotos.forEachIndexed { i, photo ->
                    val index = position - (i + 1)
                    if (photosMap!![index] != photo.id) {
                        photosMap[index] = photo.id
                        changes = true
                    }
                }
                // Next photos fill positions going forwards: at position 5, the first goes to 6
                // and the second to 7.
                connectedPhotos.nextPhotos.forEachIndexed { i, photo ->
                    val index = position + i + 1
                    if (photosMap!![index] != photo.id) {
                        photosMap[index] = photo.id
                        changes = true
                    }
                }
                // Observers are notified only if at least one position got a new id.
                if (changes)
                    photoIds.value = photoIds.value
            }
        }
    }

    /**
     * Обновление текущего положения фото в списке
     */
    fun setPhotoId(position: Int, photoId: Long) {
        // Если список ссылок не содержит нужное значение, то заливаем ссылку в словарь, а потом
        // делаем запрос на поиск ссылки рядом
        if (photoIds.value!![position] != photoId) {
            photoIds.value?.let { it[position] = photoId }
            photoIds.value = photoIds.value
        }
        // The neighbours are requested even when the id at this position was already correct.
        loadPhotoAt(position)
    }

}
