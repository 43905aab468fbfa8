/*
 * Removes a post from FeedsViewModel after the repository reports a successful deletion. An index
 * of -1 means the post is already gone and nothing changes. Errors are stored in the error
 * LiveData for the screen's observer.
 */
package app.settings2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository as FeedRepository

class PostDeleteCallback(private val viewModel: FeedsViewModel, private val postId: Long) :
    FeedRepository.DeletePostListener {
    override fun onSuccess() {
        val index = viewModel.indexOfPost(postId)
        if (index > -1) {
            viewModel.items.removeAt(index)
            viewModel.removedItem.postValue(index)
            viewModel.onItemsChanged()
        }
    }

    override fun onError(e: TaborError?) {
        viewModel.error.value = e
    }
}
