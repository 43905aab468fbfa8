/*
 * Forwards the result of liking a post to FeedsViewModel: success posts the likes status paired
 * with the post id to feedErrorEvent, and failure stores the error.
 */
package app.settings2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.FeedsRepository

class LikeCallback(private val viewModel: FeedsViewModel) : FeedsRepository.PostLikeCallback {
    override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
        viewModel.feedErrorEvent.postValue(feedLikesStatus to postId)
    }

    override fun onError(error: TaborError?) {
        viewModel.error.value = error
    }
}
