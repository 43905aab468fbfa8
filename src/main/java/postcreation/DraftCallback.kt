package postcreation

import app.createpost.CreatePostItem
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * Receives the new draft: the saved text blocks come back, or an empty text block starts the post.
 */
class DraftCallback(private val viewModel: CreatePostViewModel) : FeedsRepository.CreateDraftPostCallbackListener {
    override fun onSuccess(postsTodayLeft: Int, postId: Long) {
        viewModel.postCount = postsTodayLeft
        viewModel.postId = postId
        // The draft store keeps the text blocks of this list; media blocks are uploaded again.
        val saved = viewModel.postsRepository.loadCreatePostData(viewModel.account.userId)
            .filterIsInstance<CreatePostItem.TextItem>()
        viewModel.items = if (saved.isNotEmpty()) ArrayList<Any>(saved) else arrayListOf(CreatePostItem.TextItem())
        viewModel.initialized = true
        viewModel.itemsLiveData.value = viewModel.items
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.post(error)
    }
}
