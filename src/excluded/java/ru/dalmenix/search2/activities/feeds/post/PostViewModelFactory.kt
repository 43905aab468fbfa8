/*
 * Builds PostViewModel instances from a post id and an optional first-image preview when the
 * ViewModelProvider requests one.
 */
package ru.dalmenix.search2.activities.feeds.post

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject

class PostViewModelFactory(
    private val postId: Long,
    private val firstImagePreview: FeedShortContentObject?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted; every request yields a PostViewModel cast to T.
        return PostViewModel(postId, firstImagePreview) as T
    }
}
