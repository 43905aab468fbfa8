/*
 * Reports a feed action's result to PostViewModel. Success sets isLoaded and fires viewEvent, and
 * failure forwards the error to errorEvent.
 */
package app.feed3

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

class LoadCallback(private val viewModel: PostViewModel) : FeedsRepository.FeedActionCallback {
    override fun onError(error: TaborError) {
        viewModel.errorEvent.postValue(error)
    }

    override fun onSuccess() {
        viewModel.isLoaded = true
        viewModel.viewEvent.postValue(null)
    }
}
