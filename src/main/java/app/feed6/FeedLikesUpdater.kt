/*
 * Copies a fresh like and dislike status onto the matching post, then notifies that single row
 * with payload 99 so it can rebind in part. It works with a FeedAdapter's current list or with any
 * adapter that exposes its items through AdapterItems. Both paths find the row by post id and
 * change the post object in place. They do nothing when the status or the matching post is null.
 */
package app.feed6

import app.feed2.FeedAdapter
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

class FeedLikesUpdater {
    companion object {}

    /**
     * The shared post object is mutated, so the list entry sees the new counts without being
     * replaced.
     */
    private fun applyLikes(feedLikesStatus: FeedLikesStatus, post: FeedPostData) {
        post.isLikedByMe = feedLikesStatus.isLikedByMe
        post.isDislikedByMe = feedLikesStatus.isDislikedByMe
        val likes = feedLikesStatus.post
        post.totalLikeCount = likes.totalLikeCount
        post.totalNolikeCount = likes.totalNolikeCount
        post.rating = likes.rating
    }

    internal fun updateLikesInList(adapter: FeedAdapter, feedLikesStatus: FeedLikesStatus?, postId: Long?) {
        val currentList = adapter.currentList
        val data = currentList?.firstOrNull { it?.post?.id == postId }
        if (feedLikesStatus != null && data != null) {
            val post = data.post
            if (post != null) {
                applyLikes(feedLikesStatus, post)
                // The ?: 0 applies only when currentList is null; a second search by the same id
                // finds the same row.
                val position = adapter.currentList?.indexOfFirst { it?.post?.id == postId } ?: 0
                adapter.notifyItemChanged(position, 99)
            }
        }
    }

    fun updateLikesInItems(adapter: AdapterItems, feedLikesStatus: FeedLikesStatus?, postId: Long?) {
        // Only FeedListData entries are matched; items of other types are skipped.
        val data = adapter.getItems().firstOrNull { it is FeedListData && it.post?.id == postId } as? FeedListData
        if (feedLikesStatus != null && data != null) {
            val post = data.post
            if (post != null) {
                applyLikes(feedLikesStatus, post)
                val position = adapter.getItems().indexOfFirst { it is FeedListData && it.post?.id == postId }
                adapter.notifyItemChanged2(position, 99)
            }
        }
    }

    /**
     * Lets adapters other than FeedAdapter take part by exposing their items and a change method.
     */
    interface AdapterItems {
        fun notifyItemChanged2(position: Int, payload: Any)
        fun getItems(): List<Any?>
    }
}
