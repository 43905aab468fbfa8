/*
 * Shows the feed's counter row: bind turns the number of posts left today into text, and the add
 * button forwards taps to the callback's onAddPostClicked. With a positive count the text is a
 * single line whose count part is bold; with zero or less it is an unlimited-line hint with no
 * number.
 */
package app.feed3

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.PluralRes
import resources.ResourceIds3
import resources.StringRes

class CounterViewHolder(
    parent: ViewGroup,
    callback: FeedAdapter.Callback2
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedCounter, parent, false)
) {

    private val counterText = itemView.findViewById<TextView>(ResourceIds3.tvContent)
    private val addButton = itemView.findViewById<TextView>(ResourceIds3.tvAddPost)

    init {
        // The listener is attached once per holder rather than in bind, so recycling the view does
        // not stack listeners.
        addButton.setOnClickListener { v -> onAddClick(callback, v) }
    }

    private fun onAddClick(callback: FeedAdapter.Callback2, @Suppress("UNUSED_PARAMETER") v: View) {
        callback.onAddPostClicked()
    }

    fun bind(item: FeedAdapter.CounterItem) {
        counterText.text = buildCounterText(item.postsTodayLeft)
    }

    private fun buildCounterText(postsTodayLeft: Int): Spannable {
        if (postsTodayLeft <= 0) {
            // maxLines is set in both branches because a recycled holder keeps the value its
            // previous bind left; zero and negative counts both take this branch.
            counterText.maxLines = Integer.MAX_VALUE
            return SpannableString(itemView.context.getString(StringRes.png_feed_add_photos_hint_without_limit))
        }

        counterText.maxLines = 1
        val feedAddPhotosHint = itemView.context.getString(StringRes.png_feed_posts_add_photo_hint_today)
        val postsQuantityString = itemView.resources.getQuantityString(
            PluralRes.postsLeftToday,
            postsTodayLeft,
            postsTodayLeft
        )
        // Example: a hint of 9 characters puts the count text at index 10, after the joining
        // space; indexOf takes the first match, so the bold span covers the first place the count
        // text occurs.
        return SpannableString("$feedAddPhotosHint $postsQuantityString")
            .run { SpannableString(this) }
            .apply {
                val startIndex = indexOf(postsQuantityString)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + postsQuantityString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }
}
