/*
 * Lists vote events: a swipe carrying its feed item and like flag, plus four signals with no data.
 */
package app.fenbefen.search

import app.feed.FeedItem

sealed interface VoteEvent {
    data class Swipe(val swipeable: FeedItem, val isLike: Boolean) : VoteEvent
    data object InitialLoad : VoteEvent
    data object Reload : VoteEvent
    data object Limit : VoteEvent
    data object DragStart : VoteEvent
}
