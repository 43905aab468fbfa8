/*
 * Keeps a sparse map from viewer position to photo id around the current photo, filling it with
 * neighbouring photos loaded from the repository. fetchConnected looks up the id at a position and
 * launches a coroutine that loads the previous and next photos and records the total count. It
 * writes their ids into the positions before and after that index, and reposts the same map only
 * if an entry changed. Load failures are posted to errors as TaborError values.
 */
package app.photoviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.links.LazyService
import app.links.SingleLiveEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.PhotoRepository

class ConnectedPhotoViewModel(
  private val userId: Long,
  private val albumId: Long,
  private val sessionKey: String?
) : ViewModel() {

  private val photosRepository by LazyService<PhotoRepository>()
  private val authRepository by LazyService<AuthorizationRepository>()

  init {
    // Authorization is checked once when the view model is created, before any fetch can run.
    authRepository.checkAuthorization()
  }

  var totalPhotos: Int = 0
    private set;

  /**
   * LinkedHashMap keyed by viewer index; entries are changed in place, so observers hear of
   * changes only when value is reassigned.
   */
  val photoIdsByIndex = MutableLiveData<MutableMap<Int, Long>>(LinkedHashMap())

  init {
    // Event instance that is created but never exposed
    SingleLiveEvent<Unit>()
  }

  val errors = SingleLiveEvent<TaborError>()

  /**
   * A TaborErrorException passes on its own error, while any other exception is wrapped using its
   * message.
   */
  private val exceptionHandler = CoroutineExceptionHandler { _, e ->
    if (e is TaborErrorException) {
      errors.postValue(e.error)
    } else {
      errors.postValue(TaborError(e.message))
    }
  }

  fun fetchConnected(currentIndex: Int) {
    val photoIdsByIndex = photoIdsByIndex.value!!
    val currentPhotoId = photoIdsByIndex[currentIndex]
    // An index with no known photo id starts no load.
    if (currentPhotoId != null) {
      viewModelScope.launch(exceptionHandler) {
        val result = photosRepository.loadConnectedPhotos(
          PhotoRepository.PhotoIdent(
            userId,
            currentPhotoId,
            albumId
          ), sessionKey
        )

        val currentPhotoIdsByIndex = this@ConnectedPhotoViewModel.photoIdsByIndex.value!!
        val currentPhotoIdByCurrentIndex = currentPhotoIdsByIndex[currentIndex]

        totalPhotos = result.count;

        if (result.nextPhotos.firstOrNull()?.id == currentPhotoIdByCurrentIndex) return@launch
        if (result.prevPhotos.firstOrNull()?.id == currentPhotoIdByCurrentIndex) return@launch

        val newPhotoIdsByIndex = currentPhotoIdsByIndex

        var modified = false

        result.prevPhotos.forEachIndexed { previousIndex, photo ->
          val position = currentIndex - 1 - previousIndex
          if (newPhotoIdsByIndex[position] != photo.id) {
            newPhotoIdsByIndex[position] = photo.id
            modified = true
          }
        }

        result.nextPhotos.forEachIndexed { nextIndex, photo ->
          val position = currentIndex + 1 + nextIndex
          if (newPhotoIdsByIndex[position] != photo.id) {
            newPhotoIdsByIndex[position] = photo.id
            modified = true
          }
        }

        if (modified) {
          this@ConnectedPhotoViewModel.photoIdsByIndex.value = this@ConnectedPhotoViewModel.photoIdsByIndex.value
        }
      }
    }
  }
}
