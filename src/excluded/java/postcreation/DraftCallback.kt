package postcreation

import app.createpost.CreatePostItem
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * Receives the new draft: the saved blocks come back, or an empty text block starts the post.
 */
class DraftCallback(private val viewModel: CreatePostViewModel) : FeedsRepository.CreateDraftPostCallbackListener {
    override fun onSuccess(postsTodayLeft: Int, postId: Long) {
        viewModel.postCount = postsTodayLeft
        viewModel.postId = postId
        val saved = viewModel.postsRepository.loadCreatePostData(viewModel.account.userId)
        viewModel.items = if (saved.any { it is CreatePostItem.TextItem }) ArrayList(saved) else arrayListOf(CreatePostItem.TextItem())
        viewModel.initialized = true
        viewModel.itemsLiveData.value = viewModel.items
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.post(error)
    }
}
