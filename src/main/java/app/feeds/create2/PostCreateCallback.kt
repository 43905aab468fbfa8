package app.feeds.create2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

class PostCreateCallback(private val viewModel: SelectPostTypeViewModel) : FeedsRepository.UpdatePostListener {
    override fun onError(error: TaborError?) {
        viewModel.errors.setValue(error)
    }

    override fun onSuccess() {
        viewModel.run {
            val repository = feedsRepo
            // Drop the cached feed of the current profile so the new post shows up
            repository.clearProfileFeeds(authRepo.userId)
            // The cache is cleared before postCreated fires, so observers that reload see fresh
            // data.
            postCreated.setValue(null)
        }
    }
}
