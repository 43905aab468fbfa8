/*
 * Loads an existing post into an EditPostViewModel for editing. An error is passed on to
 * errorEvent. On success the post type and matching interest are set and postTypeEvent fires; each
 * content entry then becomes an editor item appended to items. After that listEvent fires,
 * publishInsertPosition runs and canSave turns true.
 */
package app.feed2

import st.PostEditAdapter
import app.events2.MediaItem

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.repositories.FeedsRepository

class FeedPostListener(val viewModel: EditPostViewModel) : FeedsRepository.PostCallback {

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.call(error)
    }

    override fun onSuccess(post: PostData) {
        viewModel.postType = post.post.postType
        // Null when no interest has the post's interestId, including when interests is empty.
        viewModel.selectedInterest = viewModel.interests.firstOrNull { i -> i.interestId == post.post.interestId }

        viewModel.postTypeEvent.call(viewModel.postType)

        // Items are appended in the post's content order, after anything already in
        // viewModel.items.
        post.content.forEach { content ->
            if (content.type == PostContentType.TEXT) {
                val textItem = PostEditAdapter.TextPostItem()
                // A TEXT entry with null text throws NullPointerException here and ends the load,
                // just as an unknown type does.
                textItem.text = content.text!!
                viewModel.items.add(textItem)
            } else {
                val newItem = when (content.type) {
                    PostContentType.PHOTO -> {
                        MediaItem(id = content.id, imageUrl = content.img)
                    }
                    PostContentType.VIDEO -> {
                        MediaItem(id = content.id, imageUrl = content.img, youtubeId = content.youtubeVideoId)
                    }
                    PostContentType.GIF -> {
                        // A GIF takes its image from the preview in contentObject, which is null
                        // when contentObject is null, and it has no YouTube id.
                        MediaItem(id = content.id, imageUrl = content.contentObject?.imgPreview)
                    }
                    else -> {
                        // Any type other than TEXT, PHOTO, VIDEO or GIF aborts the whole
                        // load, and items added before it stay in the list.
                        throw IllegalArgumentException("no such type for photo/video item")
                    }
                }
                viewModel.items.add(newItem)
            }
        }
        viewModel.listEvent.call(viewModel.items)

        viewModel.publishInsertPosition()

        // Reached only if every entry converted; any throw above leaves canSave, listEvent and
        // publishInsertPosition untouched.
        viewModel.canSave = true
    }
}
