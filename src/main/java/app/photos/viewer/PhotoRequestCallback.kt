/*
 * Ends the loading state of PhotoViewModel when a photo complaint request finishes, and also posts
 * the error on failure.
 */
package app.photos.viewer

import ru.dalmenix.search2.client.api.TaborError
import app.messages.PhotoRepository

class PhotoRequestCallback(private val viewModel: PhotoViewModel) : PhotoRepository.ComplaintCallback {

    override fun onSuccess() {
        viewModel.loading.setValue(false)
    }

    override fun onFailure(error: TaborError) {
        viewModel.loading.setValue(false)
        viewModel.error.postValue(error)
    }
}
