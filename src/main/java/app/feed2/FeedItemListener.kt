/*
 * Declares the callbacks a feed row raises for taps, long taps, user taps, likes, comments and
 * player helpers.
 */
package app.feed2

import app.solrinor.PlayerHelper
import ru.dalmenix.search2.data.feed.FeedListData

interface FeedItemListener {
    fun onFeedClick(feed: FeedListData)
    fun onFeedLongClick(feedListData: FeedListData)
    fun onUserClick(userId: Long)
    fun onPostLike(postId: Long)
    fun onShowHelper(helper: PlayerHelper)
    fun onPostComment(postId: Long)
}
