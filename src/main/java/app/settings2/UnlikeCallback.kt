/*
 * Forwards the result of unliking a post to FeedsViewModel: success posts the likes status paired
 * with the post id to feedLoadEvent, and failure stores the error.
 */
package app.settings2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.FeedsRepository

class UnlikeCallback(private val viewModel: FeedsViewModel) : FeedsRepository.PostDislikeCallback {
    override fun onSuccess(feedLikesStatus: FeedLikesStatus, postId: Long) {
        viewModel.feedLoadEvent.postValue(feedLikesStatus to postId)
    }

    override fun onError(error: TaborError?) {
        viewModel.error.value = error
    }
}
