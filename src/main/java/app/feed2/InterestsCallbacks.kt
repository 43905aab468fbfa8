/*
 * Handles the result of the interests load. On success it stores the interests sorted by
 * InterestComparators, then asks the repository to load the post with them, using a
 * FeedPostListener. On error it forwards the error to errorEvent.
 */
package app.feed2

import app.feed6.InterestComparators
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository

class InterestsCallbacks(private val viewModel: EditPostViewModel) :
    FeedsRepository.InterestsCallback {

    override fun onSuccess(interests: List<InterestData>) {
        viewModel.interests = ArrayList<InterestData>(interests.sortedWith(InterestComparators))
        viewModel.feedsRepo.loadPost(
            viewModel.postId,
            viewModel.interests,
            FeedPostListener(viewModel)
        )
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.call(error)
    }
}
