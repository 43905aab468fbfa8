package app.feed2

import editoritems.EditorItem
import feedcontent.PostContentUtils
import app.events2.MediaItem

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.repositories.FeedsRepository

class FeedPostListener(val viewModel: EditPostViewModel) : FeedsRepository.PostCallback {

    override fun onError(error: TaborError) {
        viewModel.errorEvent.j(error)
    }

    override fun onPostLoaded(post: PostData) {
        viewModel.postType = post.post.postType
        viewModel.selectedInterest = viewModel.interests.firstOrNull { i -> i.interestId == post.post.interestId }

        viewModel.postTypeEvent.j(viewModel.postType)

        // Items are appended in the order prepare returns them, after anything already in
        // viewModel.items.
        PostContentUtils.prepare(post.content).forEach { content ->
            if (content.type == PostContentType.TEXT) {
                val textItem = EditorItem.Text(0, 0)
                // TEXT content must carry text; a null throws NullPointerException and stops the
                // load part way.
                textItem.text = content.text!!
                viewModel.items.add(textItem)
            } else {
                val newItem = when (content.type) {
                    PostContentType.PHOTO -> {
                        MediaItem(id = content.id, imageUrl = content.img)
                    }
                    PostContentType.PHOTO_YOUTUBE -> {
                        MediaItem(id = content.id, imageUrl = content.img, youtubeId = content.youtubeVideoId)
                    }
                    PostContentType.VIDEO -> {
                        MediaItem(id = content.id, imageUrl = content.contentObject?.imgPreview)
                    }
                    else -> {
                        // Any type other than TEXT, PHOTO, PHOTO_YOUTUBE or VIDEO aborts the whole
                        // load, and items added before it stay in the list.
                        throw IllegalArgumentException("no such type for photo/video item")
                    }
                }
                viewModel.items.add(newItem)
            }
        }
        viewModel.listEvent.j(viewModel.items)

        viewModel.publishInsertPosition()

        // Saving is enabled only after the items and insert position are published; onError leaves
        // canSave unchanged.
        viewModel.canSave = true
    }
}
