/*
 * Routes feed-likes repository callbacks to the profile view model: status updates go to
 * updateLikes for that user, and only non-null errors are emitted as Error events.
 */
package app.profile.menu

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.repositories.FeedRepository

class FeedLikesCallback(private val viewModel: UserProfileViewModel) : FeedRepository.LikesListener {
    override fun onStatus(userId: Long, status: FeedLikesStatus) {
        viewModel.updateLikes(userId, status)
    }

    override fun onError(error: TaborError?) {
        if (error != null) viewModel.emit(UserProfileViewModel.Event.Error(error, true))
    }
}
