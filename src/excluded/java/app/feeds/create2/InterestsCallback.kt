package app.feeds.create2

import interests.InterestsOrder
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.repositories.FeedsRepository
import sm.t_2

class InterestsCallback(private val viewModel: SelectPostTypeViewModel) : FeedsRepository.InterestsLoadCallback {
    override fun onSuccess(interests: List<InterestData>) {
        // Observers get the result of t_2.k0 with InterestsOrder, not the list as passed in.
        viewModel.interests.setValue(
            t_2.k0(interests, InterestsOrder)
        )
    }

    /**
     * The error may be null and is posted as is.
     */
    override fun onError(error: TaborError?) {
        viewModel.errors.setValue(error)
    }
}
