package app.feeds.create2

import app.feed6.InterestComparators
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository

class InterestsCallback(private val viewModel: SelectPostTypeViewModel) : FeedsRepository.InterestsCallback {
    override fun onSuccess(interests: List<InterestData>) {
        // Observers get the list sorted by InterestComparators, not the list as passed in.
        viewModel.interests.setValue(
            interests.sortedWith(InterestComparators)
        )
    }

    /**
     * The error may be null and is posted as is.
     */
    override fun onError(error: TaborError?) {
        viewModel.errors.setValue(error)
    }
}
