package app.feed2

import app.interests.InterestsComparator
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository

class InterestsCallbacks(private val viewModel: EditPostViewModel) :
    FeedsRepository.InterestsCallback {

    override fun onInterestsLoaded(interests: List<InterestData>) {
        // Sorted before storing, so the dialog lists interests in comparator order.
        viewModel.interests = ArrayList<InterestData>(interests.sortedWith(InterestsComparator))
        // The second load starts only after interests arrive and receives the sorted list.
        viewModel.feedsRepo.loadInterests(
            viewModel.postId,
            viewModel.interests,
            FeedPostListener(viewModel)
        )
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.call(error)
    }
}
