/*
 * Sends a photo complaint to the photo repository and turns the callback result into one-shot
 * events, which the screen reads through the two getters. Both outcomes set the loading event to
 * false. Only a failure also posts the error.
 */
package app.report

import androidx.lifecycle.ViewModel
import app.data.ProfileComplaintReason
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.messages.PhotoRepository
import ru.dalmenix.search2.client.api.TaborError

class ReportPhotoViewModel: ViewModel() {
    private val mPhotoRepository: PhotoRepository by ServiceDelegate(PhotoRepository::class.java)

    private val errorEvent = LiveEvent<TaborError>()
    private val loadingEvent = LiveEvent<Boolean>()


    /**
     * The complaint reason and the optional comment go to the repository unchanged. The anonymous
     * callback then writes to this view model's events.
     */
    fun reportPhoto(photoId: Long, reason: ProfileComplaintReason, comment: String?) {
        mPhotoRepository.complainAboutPhotoById(
            photoId,
            reason,
            comment,
            object : PhotoRepository.ComplaintCallback {
                override fun onSuccess() {
                    loadingEvent.value = false
                }

                override fun onFailure(error: TaborError) {
                    loadingEvent.value = false
                    errorEvent.post(error)
                }
            }
        )
    }

    fun getErrorEvent(): LiveEvent<TaborError> {
        return errorEvent
    }

    fun getLoadingEvent(): LiveEvent<Boolean> {
        return loadingEvent
    }
}
