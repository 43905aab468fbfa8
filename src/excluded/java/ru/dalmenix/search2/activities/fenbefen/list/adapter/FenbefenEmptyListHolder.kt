/*
 * Builds the empty-state row of the fenbefen list. On creation it takes a frame from the inflated
 * layout and fills it with one of two views: a link text built here, or a view made by
 * FenbefenEmptyHelper. It then stretches the frame to the full screen width. Requests from the
 * helper reach the adapter's Callback through an anonymous forwarder, and a tap on the local link
 * calls openSearch. All setup happens at construction, so the holder has no bind step.
 */
package ru.dalmenix.search2.activities.fenbefen.list.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.ServiceListAdapter
import ru.dalmenix.search2.activities.fenbefen.FenbefenEmptyHelper
import ru.dalmenix.search2.activities.fenbefen.list.FragmentType

/**
 * Empty-state row for the fenbefen list. Its content is chosen once, in init, from
 * callback.fragmentType, so a holder never switches between the two layouts.
 */
class FenbefenEmptyListHolder(
    parent: ViewGroup,
    private val callback: FenbefenAdapter.Callback,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_fenbefen_list_empty, parent, false)
) {
    private val vgEmptyContainer = itemView.findViewById<FrameLayout>(R.id.vgEmptyContainer)
    /**
     * The helper gets an anonymous Callback that passes each of its three requests straight to the
     * adapter callback, so the helper never holds the adapter callback itself.
     */
    private val fenbefenEmptyHelper = FenbefenEmptyHelper(
        itemView.context,
        object : FenbefenEmptyHelper.Callback {
            override fun addPricingObserve(adapter: ServiceListAdapter) {
                callback.addPricingObserve(adapter)
            }

            override fun openFastFenbefen() {
                callback.openFastFenbefen()
            }

            override fun openSearch() {
                callback.openSearch()
            }
        }
    )

    init {
        // The when has no else and covers every FragmentType, so a new constant will not compile
        // until it gets a branch here.
        val view = when (callback.fragmentType) {
            FragmentType.YOU_LIKE -> createYouLikeEmptyView()
            FragmentType.MUTUAL -> fenbefenEmptyHelper.createFastFenbefenEmptyView()
        }
        // Clearing the container first ensures that only the chosen empty view is shown, even if
        // the inflated layout already held children there.
        vgEmptyContainer.removeAllViews()
        vgEmptyContainer.addView(view)
        // The container's width is set to the screen width in pixels, whatever the parent offers;
        // for example, a 1080 px wide display gives a 1080 px container.
        val width = itemView.resources.displayMetrics.widthPixels
        vgEmptyContainer.layoutParams.width = width
    }

    private fun createOpenSearchSpan(): ClickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            callback.openSearch()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Keeps the look set by the other spans (no underline, no default link color)
        }
    }

    private fun createYouLikeEmptyView(): TextView {
        val textView = TextView(itemView.context)
        textView.text = getYouLikeEmptyStateSecondaryText()
        textView.textSize = 16f
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.tabor_fenbefen_empty_list__text_color))
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpan, and the
        // link would do nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.gravity = Gravity.CENTER
        return textView
    }

    /**
     * The two subtitle strings are joined with a space, and only the first part is styled and
     * clickable, while the space and the second part keep the plain text color.
     */
    private fun getYouLikeEmptyStateSecondaryText(): Spannable {
        val context = itemView.context
        val text1 = context.getString(R.string.fenbefen_you_like_empty_subtitle_1)
        val text2 = context.getString(R.string.fenbefen_you_like_empty_subtitle_2)
        val emptyText = "$text1 $text2"
        val span = SpannableString(emptyText)
        val linkColor = ContextCompat.getColor(context, R.color.tabor_base_link_color)
        val result = SpannableString(span)
        // emptyText begins with text1, so indexOf returns 0; a 10-character text1 gives the range
        // 0 to 10.
        val start = result.indexOf(text1)
        val end = start + text1.length
        result.setSpan(ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        result.setSpan(
            TypefaceSpan("sans-serif-medium"),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickableSpan = createOpenSearchSpan()
        // The click span covers the same range as the colour and typeface spans, so the tappable
        // area matches the highlighted words.
        result.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

}
