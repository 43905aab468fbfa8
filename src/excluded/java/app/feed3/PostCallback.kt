/*
 * Turns a loaded post into the item list for the post screen, then starts the comments step.
 * Filtered content becomes text, image, video or short-content items, and the post header item is
 * appended last. The list goes to contentListEvent and the raw post to postEvent. Posts with
 * comments trigger PostViewModel.loadComments, and the rest get a single empty-comments
 * placeholder.
 */
package app.feed3

import app.content.ContentFilter
import feed.ui.FeedCommentsAdapter
import feed.ui.FeedCommentsAdapter.ImageItem
import feed.ui.FeedCommentsAdapter.PostItem
import feed.ui.FeedCommentsAdapter.ShortContentItem
import feed.ui.FeedCommentsAdapter.SpacerItem
import feed.ui.FeedCommentsAdapter.TextItem
import feed.ui.FeedCommentsAdapter.VideoItem
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.repositories.FeedsRepository

class PostCallback(private val viewModel: PostViewModel) : FeedsRepository.PostCallback {
    override fun onSuccess(post: PostData) {
        viewModel.postData = post
        val contentList = viewModel.contentListEvent
        val contObject = viewModel.contentObject
        val filtered = ContentFilter.filter(post.content)
        val list: MutableList<Any> = ArrayList()
        var last: PostContentType? = null
        // only the first media item gets the preview size
        var thumbUsed = false
        // A spacer opens each run of same-type items. For example, TEXT, TEXT, PHOTO, GIF gives
        // spacer, text, text, spacer, image with preview size, spacer, short content without size.
        for (i in filtered.indices) {
            val content = filtered[i]
            last = when (content.type) {
                PostContentType.TEXT -> {
                    if (last != PostContentType.TEXT) {
                        list.add(SpacerItem(null))
                    }
                    // A missing text, image URL or video id becomes an empty string instead of
                    // dropping the item.
                    val text = content.text ?: ""
                    list.add(TextItem(text))
                    PostContentType.TEXT
                }
                PostContentType.PHOTO -> {
                    if (last != PostContentType.PHOTO) {
                        list.add(SpacerItem(null))
                    }
                    val img = content.img ?: ""
                    if (!thumbUsed) {
                        list.add(ImageItem(img, contObject?.size))
                        thumbUsed = true
                    } else {
                        list.add(ImageItem(img, null))
                    }
                    PostContentType.PHOTO
                }
                PostContentType.VIDEO -> {
                    if (last != PostContentType.VIDEO) {
                        list.add(SpacerItem(null))
                    }
                    val youtubeVideoId = content.youtubeVideoId ?: ""
                    if (!thumbUsed) {
                        list.add(VideoItem(youtubeVideoId, content.img ?: "", contObject?.size))
                        thumbUsed = true
                    } else {
                        list.add(VideoItem(youtubeVideoId, content.img ?: "", null))
                    }
                    PostContentType.VIDEO
                }
                PostContentType.GIF -> {
                    if (last != PostContentType.GIF) {
                        list.add(SpacerItem(null))
                    }
                    if (!thumbUsed) {
                        list.add(ShortContentItem(content.contentObject!!, contObject?.size))
                        thumbUsed = true
                    } else {
                        list.add(ShortContentItem(content.contentObject!!, null))
                    }
                    PostContentType.GIF
                }
            }
        }
        // Private posts get a spacer of 20 before the header item, which always ends the list.
        if (post.post.postType == PostType.PRIVATE) {
            list.add(SpacerItem(20))
        }
        list.add(PostItem(post.post, post.user))
        contentList.postValue(list)
        viewModel.postEvent.postValue(post)
        // Stickers are allowed only on public posts tied to an interest, meaning interestId is not
        // 0.
        viewModel.canSendSticker.setValue(post.post.interestId != 0 && post.post.postType == PostType.PUBLIC)
        // Comments are requested only when the post reports at least one. commentsLoadedEvent
        // fires right after the request is sent, not when it completes.
        if (post.post.commentCount > 0) {
            viewModel.loadComments()
            viewModel.commentsLoadedEvent.postValue(null)
        } else {
            viewModel.commentsListEvent.postValue(listOf<Any>(FeedCommentsAdapter.EmptyCommentsItem()))
        }
    }

    /**
     * Load failures, a null error included, are forwarded unchanged to errorEvent.
     */
    override fun onError(taborError: TaborError?) {
        viewModel.errorEvent.postValue(taborError)
    }
}
