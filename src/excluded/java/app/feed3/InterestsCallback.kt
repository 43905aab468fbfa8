/*
 * On success, stores the interests on the view model, loads the post with them through
 * PostCallback, then fires interestsEvent. Failures go to errorEvent.
 */
package app.feed3

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository

class InterestsCallback(private val viewModel: PostViewModel) : FeedsRepository.InterestsCallback {
    override fun onSuccess(list: List<InterestData>) {
        viewModel.interests = list
        // This runs after the assignment above, so loadPost receives the fresh list.
        viewModel.feedsRepo.loadPost(viewModel.postId, viewModel.interests, PostCallback(viewModel))
        viewModel.interestsEvent.postValue(null)
    }

    override fun onError(taborError: TaborError?) {
        viewModel.errorEvent.postValue(taborError)
    }
}
