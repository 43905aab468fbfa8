package app.photos.viewer

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.PhotoRepository

class PhotoRequestCallback(private val viewModel: PhotoViewModel) : PhotoRepository.Callback {

    override fun onSuccess() {
        viewModel.loading.value = false
    }

    /**
     * Loading is cleared at once, while the posted error is delivered later on the main thread.
     */
    override fun onFailure(error: TaborError) {
        viewModel.loading.value = false
        viewModel.error.postValue(error)
    }
}
