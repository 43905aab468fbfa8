/*
 * Handles taps for two kinds of target, chosen by type: 0 treats the target as a feed item holder,
 * and any other value treats it as the add-video dialog. The target is cast to match the type, so
 * a mismatched pair throws ClassCastException.
 */
package feeds

import android.util.Patterns
import android.view.View
import dialogs.AddPostVideoDialog
import ru.dalmenix.search.R

class ClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {
    public override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = target as FeedItemViewHolder
                // With no player helper, the tap does nothing. Otherwise a tap pauses a playing
                // video and shows the play icon, and a tap on a stopped video opens the post.
                holder.toroPlayerHelper?.let {
                    if (it.isPlaying()) {
                        it.pause()
                        holder.playGifIcon.visibility = View.VISIBLE
                    } else {
                        holder.callback.openPost(holder.feed)
                    }
                }
            }
            else -> {
                val dialog = target as AddPostVideoDialog
                val videoUrl = dialog.tiwUrl.text
                // Only web URLs that contain a youtube.com watch link or a youtu.be link are
                // accepted. Anything else puts the error on the input field.
                if (Patterns.WEB_URL.matcher(videoUrl).matches() && (videoUrl.contains("youtube.com/watch?v=", true) || videoUrl.contains("youtu.be/", true))) {
                    // When "?v=" is missing, indexOf gives -1 and index becomes 2. That is below
                    // 3, so the youtu.be offset is used instead.
                    var index = videoUrl.indexOf("?v=") + 3
                    if (index >= 3) {} else {
                        index = videoUrl.indexOf(".be/") + 4
                    }
                    (dialog.activity as AddPostVideoDialog.AddPostVideoProcessor).onVideoUrlSelected(videoUrl.substring(index).substringBefore('&').substringBefore('?'))
                    dialog.dismiss()
                } else {
                    dialog.tiwUrl.setError(dialog.getString(R.string.create_post_add_video_error))
                }
            }
        }
    }
}
