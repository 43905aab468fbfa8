/*
 * Holds the photo repository, obtained through the LazyService delegate, and one-shot events for
 * request errors and loading state.
 */
package app.photos.viewer

import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import app.messages.PhotoRepository

class PhotoViewModel : ViewModel() {
    val mPhotoRepository: PhotoRepository by LazyService(PhotoRepository::class.java)
    val error = SingleLiveEvent<TaborError>()
    val loading = SingleLiveEvent<Boolean>()
}
