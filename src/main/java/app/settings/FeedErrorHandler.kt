package app.settings

import androidx.lifecycle.Observer
import app.settings2.MyFeedsFragment
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

/**
 * The likes of a post as the server gives them after a vote, shown on the post in the user's own
 * list.
 */
class FeedErrorHandler(private val fragment: MyFeedsFragment, private val kind: Int) :
    Observer<Pair<FeedLikesStatus, Long>?> {
    override fun onChanged(value: Pair<FeedLikesStatus, Long>?) {
        fragment.likesUpdater.updateLikesInItems(fragment.adapter, value?.first, value?.second)
    }
}
