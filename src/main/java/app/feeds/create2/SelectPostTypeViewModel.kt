/*
 * Holds the state of the post-type screen: the profile id, the chosen postType, lazily resolved
 * repositories, and the SingleLiveEvent fields that InterestsCallback and PostCreateCallback use
 * to reach the screen.
 */
package app.feeds.create2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository

class SelectPostTypeViewModel(val profileId: Long) : ViewModel() {

    val authRepo: AuthorizationRepository by LazyService(AuthorizationRepository::class.java)
    val feedsRepo: FeedsRepository by LazyService(FeedsRepository::class.java)

    val canSubmit: LiveData<Boolean>
    /**
     * Null until the screen sets it; PostSubmitClickListener needs it to be non-null.
     */
    var postType: PostType? = null

    init {
        // canSubmit is the repository's loading state, not a value of its own. Reading feedsRepo
        // here resolves the lazy service during construction.
        canSubmit = feedsRepo.loadingState
    }

    val errors = SingleLiveEvent<TaborError?>()
    val postCreated = SingleLiveEvent<Long?>()
    val interests = SingleLiveEvent<List<InterestData>>()
    val postTypes = SingleLiveEvent<PostType>()
}
