/*
 * Passes each likes-status update, a status with a Long, to the fragment's likes updater along
 * with the feed adapter; a null pair passes null for both.
 */
package feeds

import androidx.lifecycle.Observer
import kotlin.Pair
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.data.feed.likes.LikesUpdater

internal class LikesStatusObserver(
    @JvmField val feedFragment: FeedsFragment,
) : Observer<Pair<FeedLikesStatus?, Long>?> {

    override fun onChanged(value: Pair<FeedLikesStatus?, Long>?) {
        feedFragment.likesUpdater.update(
            feedFragment.feedsAdapter,
            value?.first,
            value?.second,
        )
    }
}
