package feeds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.solrinor.PlayerHelper
import faq.ui.FaqSectionsFragment
import ru.dalmenix.search2.activities.support.SupportApplicationActivity
import ru.dalmenix.search2.activities.support.SupportSimpleApplicationActivity
import ru.dalmenix.search2.data.feed.FeedListData

interface FeedActions {

    /** Opens the big player for a video of a post. */
    fun attachListener(listener: PlayerHelper?)
    fun likePost(id: Long)
    fun removeLike(id: Long)
    /** Opens the page of the post's author. */
    fun openPost(postId: Long)
    /** Opens the menu of a post. */
    fun openFeed(feed: FeedListData)
    /** Opens a post with its comments. */
    fun shareFeed(feedListData: FeedListData)

    companion object {
        /**
         * The FAQ sections hosted in the support activity: the full one in single-activity mode,
         * the simple one otherwise, as TransitionManager.startFragmentActivity chooses its hosts.
         */
        fun createIntent(activity: Activity, singleActivityMode: Boolean): Intent {
            val intent = if (singleActivityMode) {
                Intent(activity, SupportApplicationActivity::class.java)
            } else {
                Intent(activity, SupportSimpleApplicationActivity::class.java)
            }
            intent.putExtra("FRAGMENT_CLASS_EXTRA", FaqSectionsFragment::class.java)
            intent.putExtra("FRAGMENT_BUNDLE_EXTRA", Bundle())
            return intent
        }
    }
}
