package feeds

import ru.dalmenix.search2.data.feed.FeedListData

/**
 * The actions on the user's own post.
 */
interface PostActions {
    fun openEditPost(post: FeedListData)
    fun onDeleteRequested(postId: Long, authorPost: Boolean)
}
