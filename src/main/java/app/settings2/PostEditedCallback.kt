package app.settings2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * Puts the edited post, as loaded again, in place of the one in the list. A post no longer in the
 * list is left out.
 */
class PostEditedCallback(private val viewModel: FeedsViewModel, private val postId: Long) :
    FeedsRepository.PostCallback {
    override fun onSuccess(post: PostData) {
        val index = viewModel.indexOfPost(postId)
        if (index > -1) {
            val old = viewModel.items[index] as FeedListData
            val item = FeedListData(post.post, post.user, old.shortContent, old.page, old.position)
            viewModel.items[index] = item
            viewModel.updatedItem.postValue(index to item)
        }
    }

    override fun onError(error: TaborError?) {
        viewModel.error.value = error
    }
}
