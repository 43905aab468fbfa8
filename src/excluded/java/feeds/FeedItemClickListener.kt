/*
 * Handles clicks on feed items and on the link dialog, with kind choosing the cast and the branch.
 * For a feed item in videoMode 2, the click goes straight to openVideo. Otherwise the click swaps
 * the image and play icon for the inline player. Any other kind checks the dialog's URL before
 * reporting it.
 */
package feeds

import android.util.Patterns
import android.view.View
import app.dialogs2.LinkDialogFragment
import app.ui.recycler.visibleFraction
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.FrameWidget

class FeedItemClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val feedItemViewHolder: FeedItemViewHolder = target as FeedItemViewHolder
                if (feedItemViewHolder.videoMode == 2) {
                    feedItemViewHolder.callback.openVideo(feedItemViewHolder.youTubeHelper)
                    return
                }
                // Playback starts only when the item is fully visible
                if (visibleFraction(feedItemViewHolder, feedItemViewHolder.itemView.parent) >= 0.999) {
                    feedItemViewHolder.showReadyPlayers()
                    feedItemViewHolder.youTubePlayerView.setVisibility(View.VISIBLE)
                    feedItemViewHolder.imageView.setVisibility(View.GONE)
                    feedItemViewHolder.playVideoIcon.setVisibility(View.GONE)
                    val youTubeHelper = feedItemViewHolder.youTubeHelper
                    if (youTubeHelper != null) {
                        // The flag is set before the delayed message is sent, so whatever handles
                        // that message 50 ms later sees the play request. If the helper or its
                        // handler is null, only the view swap happens.
                        youTubeHelper.playRequested.set(true)
                        val helperHandler = youTubeHelper.handler
                        helperHandler?.sendEmptyMessageDelayed(1001, 50L)
                    }
                }
            }
            else -> {
                val dialog: LinkDialogFragment = target as LinkDialogFragment
                // Only text that matches Android's WEB_URL pattern is passed to the activity and
                // closes the dialog. Anything else leaves the dialog open and shows an error on
                // the field.
                if (Patterns.WEB_URL.matcher(dialog.tiwUrl.text).matches()) {
                    (dialog.activity as? LinkDialogFragment.Callback)?.onLinkEntered(dialog.tiwUrl.text)
                    dialog.dismiss()
                } else {
                    val tiwUrl: FrameWidget = dialog.tiwUrl
                    val errorText = dialog.getString(R.string.create_post_add_image_error)
                    tiwUrl.setError(errorText)
                }
            }
        }
    }
}
