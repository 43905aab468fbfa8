/*
 * Sets isLoaded on the view model after a feed load, on success or error alike. The loaded list
 * and the error are not used.
 */
package feeds

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.repositories.FeedRepository

class FeedsLoadCallback(private val viewModel: FeedListController) : FeedRepository.FeedListCallback {
    override fun onLoaded(feeds: List<FeedListData>) {
        viewModel.isLoaded = true
    }

    override fun onError(error: TaborError?) {
        viewModel.isLoaded = true
    }
}
