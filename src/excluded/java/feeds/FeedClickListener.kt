/*
 * Opens the post menu for the holder's feed when the view is tapped.
 */
package feeds

import android.view.View

class FeedClickListener(private val fragment: FeedItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.let {
            it.callback.openFeed(it.feed)
        }
    }
}
