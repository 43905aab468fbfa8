/*
 * Holds the state for editing one post, identified by postId. Callers store a post type with
 * setPostType, then call refreshPostType: it reposts the stored type, or loads interests when none
 * is stored. Loaded interests are sorted and posted to interestsData. updatePost sends the edit
 * through the feeds repository; on success it clears the current user's profile feeds, and both
 * flows post failures to errors.
 */
package fenvovan

import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.InterestComparators
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.UpdatePostCommand
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.data.feed.post.PostType

class FenvoVanViewModel(private val postId: Long) : ViewModel() {
	private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
	private val feedsRepo by ServiceDelegate(FeedsRepository::class.java)
	private val interestSorter = ZeroCountLiveData()
	val canEditInterests = feedsRepo.loadingState
	val errors = LiveEvent<TaborError>()
	val completeEvents = LiveEvent<Long>()
	val interestsData = LiveEvent<List<InterestData>>()
	var postTypeData = LiveEvent<PostType>()
		private set
	private var postType: PostType? = null

	private fun loadInterests() {
		feedsRepo.loadInterests(object : FeedsRepository.InterestsCallback {
			override fun onSuccess(interests: List<InterestData>) {
				// Interests are ordered by InterestComparators.byInterest before observers see
				// them.
				val sortedInterests = interests.sortedWith(InterestComparators.byInterest)
				interestsData.post(sortedInterests)
			}
			override fun onError(error: TaborError?) {
				errors.post(error)
			}
		})
	}

	fun updatePost(content: List<UpdatePostCommand.Content>, selectedInterestId: Int) {
		// Only PUBLIC posts carry an interest; for other types selectedInterestId is dropped and
		// null is sent.
		val interestId = if (postType == PostType.PUBLIC) selectedInterestId else null
		// postType!! throws when setPostType was never called or was given null, so setPostType
		// must run first.
		feedsRepo.updatePost(postId, postType!!, content, interestId,
			object : FeedsRepository.UpdatePostListener {
				override fun onSuccess() {
					feedsRepo.clearProfileFeeds(authRepo.userId)
					completeEvents.clear()
				}
				override fun onError(error: TaborError?) {
					errors.post(error)
				}
			})
	}

	fun refreshPostType() {
		// The local copy keeps the null check and the post on the same value, which lets the else
		// branch see it as non-null.
		val postType = postType
		if(postType == null) {
			loadInterests()
		}
		else {
			postTypeData.post(postType)
		}
	}

	fun setPostType(postType: PostType?) {
		this.postType = postType
	}
}
