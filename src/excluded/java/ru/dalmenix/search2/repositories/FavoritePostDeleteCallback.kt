/*
 * When the server call succeeds, removes one favorite post from the cached favorites feed and from
 * the FAVORITES_POSTS table, then signals success to the repository's Callback. Failures are
 * forwarded unchanged.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedsCommand

class FavoritePostDeleteCallback(
    val repository: FeedRepository,
    val postId: Long,
    val callback: FeedRepository.Callback
) : CoreTaborClient.BaseCallback() {

    override fun onFailure(error: TaborError) {
        callback.onFailure(error)
    }

    override fun onSuccess() {
        val searchType = GetFeedsCommand.SearchType.FAVORITES_POSTS
        // Key of the cached feed list for this search type
        val pointer = searchType.hashCode() * 961
        repository.feedsDataRepository.run {
            // Holding the databaseManager lock keeps the list edit and the row delete together
            // against other threads locking that object. Both happen only when a list is cached
            // under pointer; otherwise the callback still reports success.
            synchronized(databaseManager) {
                feedLists[pointer]?.let { list ->
                    for (i in list.indices) {
                        if (list[i].post.id == postId) {
                            list.removeAt(i)
                            notifyFeedChanged(pointer)
                            // Only the first matching post is removed. The break is needed because
                            // removeAt shortens the list, and going on over the old indices could
                            // run past its end.
                            break
                        }
                    }
                    openSession().run {
                        try {
                            execute("DELETE FROM FAVORITES_POSTS WHERE POST_ID = ?", postId.toString())
                        } finally {
                            close()
                        }
                    }
                }
            }
        }
        callback.onSuccess()
    }
}
