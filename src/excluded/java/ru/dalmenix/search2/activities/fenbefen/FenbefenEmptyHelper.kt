/*
 * Builds the empty-state view for fenbefen: createFastFenbefenEmptyView inflates a layout, sets a
 * three-part caption whose middle part acts as a link, and fills a list with one fast-fenbefen
 * service row. The caption's link and the service row do no navigation themselves; taps go to the
 * Callback, which the host supplies. The host also gets the list adapter through addPricingObserve
 * so it can keep the row's pricing current.
 */
package ru.dalmenix.search2.activities.fenbefen

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.core.content.ContextCompat
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.ServiceListAdapter
import ru.dalmenix.search2.dao.ServiceType
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView

/**
 * Builds the empty state for fenbefen, with a search link and a fast-fenbefen service row.
 */
class FenbefenEmptyHelper(
    private val context: Context,
    private val callback: Callback,
) {

    /**
     * Host-supplied actions; the helper only forwards user taps and hands over the adapter.
     */
    interface Callback {
        fun openFastFenbefen()
        fun openSearch()
        fun addPricingObserve(adapter: ServiceListAdapter)
    }

    private fun createOpenSearchSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback.openSearch()
            }

            /**
             * Left empty so the default ClickableSpan styling (link color and underline) is not
             * applied; the link look comes only from the color and typeface spans set on the same
             * range.
             */
            override fun updateDrawState(ds: TextPaint) {
            }
        }
    }

    private fun getMutualEmptyStateSecondaryText(): Spannable {
        val part1 = context.getString(R.string.fenbefen_mutual_empty_subtitle_1)
        val part2 = context.getString(R.string.fenbefen_mutual_empty_subtitle_2)
        val part3 = context.getString(R.string.fenbefen_mutual_empty_subtitle_3)

        // Parts are joined with single spaces, so part1 starts at 0. For "ab", "cd", "ef" the text
        // is "ab cd ef" and part2 covers 3 to 5.
        val text = SpannableString("$part1 $part2 $part3")

        val grayColor = ContextCompat.getColor(context, R.color.tabor_base_secondary_light_text_color)
        val blueColor = ContextCompat.getColor(context, R.color.tabor_base_link_color)

        val spannable = SpannableString(text)

        // The color, typeface and click spans all use this one range, so the tappable area matches
        // exactly the blue medium text.
        var start = spannable.indexOf(part2, 0, false)
        spannable.setSpan(
            ForegroundColorSpan(blueColor),
            start, start + part2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannable.setSpan(
            TypefaceSpan("sans-serif-medium"),
            start, start + part2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannable.setSpan(
            createOpenSearchSpan(),
            start, start + part2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // part1 always starts at offset 0, so no search is needed for its range.
        spannable.setSpan(
            ForegroundColorSpan(grayColor),
            0, part1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // The first match of part3 is reused as the start of its gray span.
        start = spannable.indexOf(part3, 0, false)
        spannable.setSpan(
            ForegroundColorSpan(grayColor),
            start, start + part3.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        return spannable
    }

    fun createFastFenbefenEmptyView(): View {
        val serviceListAdapter = ServiceListAdapter().apply {
            val fastFenbefen = ServiceType.FastFenbefen
            // The single service sits at position 0; tapping it opens fast fenbefen.
            addService(fastFenbefen, 0) {
                callback.openFastFenbefen()
            }
        }

        // With a null root the inflated view has no parent, and the layout params declared on the
        // XML root are not applied.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.sympathy_empty_layout, null)

        view.findViewById<IllImageWithCaptionsView>(R.id.illImageWithCaptionsView)
            .setCaption2(getMutualEmptyStateSecondaryText())

        view.findViewById<ListView>(R.id.listView).apply {
            adapter = serviceListAdapter
            // Removes the separator lines between rows.
            divider = null
        }

        // Called after the adapter is attached, so any pricing update the host pushes lands in the
        // list already on screen.
        callback.addPricingObserve(serviceListAdapter)

        return view
    }
}
