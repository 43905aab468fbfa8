/*
 * Callbacks for removing a post, optionally after confirmation, and for selecting one.
 */
package app.feed2

import ru.dalmenix.search2.data.feed.FeedListData

interface PostActionsListener {
    fun onPostRemove(postId: Long, withConfirmation: Boolean)
    fun onPostSelected(post: FeedListData)
}
