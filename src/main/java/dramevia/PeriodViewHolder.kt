/*
 * Draws the period selector row: day and week options, a group-type label, and a second, compact
 * pair of day and week options. At creation, applyFontScaleLayout uses the system screen density
 * and font scale to show either the full-size or the compact set, and all click listeners are
 * attached. Both sets report the same SearchPeriod to the callback. bind marks the current period
 * through styleRow, which disables and recolours the matching option in both sets together, and
 * sets the type label from the item's GenderAgeGroup.
 */
package dramevia

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed6.loadDrawable
import app.feed6.setDrawableRight
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.client.commands.GetFenbefenRatingCommand

class PeriodViewHolder(
    parent: ViewGroup,
    callback: FenbefenRatingAdapter.RatingCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemSympathyRatingPeriod, parent, false)
) {

    private val weekText = itemView.findViewById<TextView>(ResourceIds2.periodWeekText)
    private val dayText = itemView.findViewById<TextView>(ResourceIds2.periodDayText)
    private val moreStatisticsText = itemView.findViewById<TextView>(ResourceIds2.moreStatisticsText)
    /**
     * This view, not the tapped label, is what onAnchorClicked receives when the type label is
     * tapped.
     */
    private val anchorView = itemView.findViewById<View>(ResourceIds2.typeAnchorView)
    private val typeText = itemView.findViewById<AppCompatTextView>(ResourceIds2.typeText)

    // Small rows are shown on low-density screens or with a large font scale
    private val smallRowsContainer = itemView.findViewById<ViewGroup>(ResourceIds2.smallPeriodContainer)
    private val smallWeekText = itemView.findViewById<TextView>(ResourceIds2.periodWeekSmallText)
    private val smallDayText = itemView.findViewById<TextView>(ResourceIds2.periodDaySmallText)

    init {
        // The layout choice is made once for each holder and is not repeated in bind, so a
        // recycled holder keeps the variant it started with.
        applyFontScaleLayout()
        weekText.setOnClickListener {
            onWeekClick(callback, it)
        }
        dayText.setOnClickListener {
            onDayClick(callback, it)
        }
        smallWeekText.setOnClickListener {
            onWeekSmallClick(callback, it)
        }
        smallDayText.setOnClickListener {
            onDaySmallClick(callback, it)
        }
        typeText.setOnClickListener {
            onTypeClick(callback, this, it)
        }
        // The dropdown arrow is attached once, at creation. bind only changes the label text.
        typeText.setDrawableRight(ResourceIds.dropdownArrow.loadDrawable(itemView.context))
    }

    /**
     * Full-size and compact options of the same period send the same SearchPeriod, so the owner
     * cannot tell which set was tapped.
     */
    private fun onWeekClick(callback: FenbefenRatingAdapter.RatingCallback, it: View?) = callback.onPeriodClicked(GetFenbefenRatingCommand.SearchPeriod.WEEK)

    private fun onDayClick(callback: FenbefenRatingAdapter.RatingCallback, it: View?) = callback.onPeriodClicked(GetFenbefenRatingCommand.SearchPeriod.DAY)

    private fun onWeekSmallClick(callback: FenbefenRatingAdapter.RatingCallback, it: View?) = callback.onPeriodClicked(GetFenbefenRatingCommand.SearchPeriod.WEEK)

    private fun onDaySmallClick(callback: FenbefenRatingAdapter.RatingCallback, it: View?) = callback.onPeriodClicked(GetFenbefenRatingCommand.SearchPeriod.DAY)

    private fun onTypeClick(callback: FenbefenRatingAdapter.RatingCallback, holder: PeriodViewHolder, it: View?) = callback.onAnchorClicked(holder.anchorView)

    /**
     * Applies the selected or unselected state to one period in both the full-size and the compact
     * set.
     */
    private fun styleRow(
        ctx: Context,
        textView: TextView,
        textViewSmall: TextView,
        @StringRes textRes: Int,
        isActive: Boolean
    ) {
        // Only the full-size view gets its text here. The compact view keeps the text from its
        // layout.
        textView.text = ctx.getString(textRes)

        // A disabled view performs no click, so tapping the period that is already selected sends
        // nothing to the callback.
        textView.isEnabled = !isActive
        textViewSmall.isEnabled = !isActive

        // The selected option gets periodActiveColor and the other option gets
        // periodInactiveColor, in both sets.
        if (isActive) {
            val inactiveTextColor = ContextCompat.getColor(ctx, DimenIds.periodActiveColor)
            textView.setTextColor(inactiveTextColor)
            textViewSmall.setTextColor(inactiveTextColor)
        } else {
            val activeTextColor = ContextCompat.getColor(ctx, DimenIds.periodInactiveColor)
            textView.setTextColor(activeTextColor)
            textViewSmall.setTextColor(activeTextColor)
        }
    }

    private fun applyFontScaleLayout() {
        // Resources.getSystem() gives the whole device's display metrics and configuration, not
        // those of the row's own context. For example, density 1.5 with font scale 1.0 gives the
        // compact set, while density 3.0 with font scale 1.3 gives the full-size set because the
        // font-scale test is strictly greater than 1.3.
        val density = Resources.getSystem().displayMetrics.density
        val fontScale = Resources.getSystem().configuration.fontScale
        if (density <= 1.5F || fontScale > 1.3F) {
            smallRowsContainer.isVisible = true
            weekText.isVisible = false
            dayText.isVisible = false
            moreStatisticsText.isVisible = false
            // Auto-sizing of the type label is switched off in compact mode, so the text size from
            // its layout applies.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(typeText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        } else {
            smallRowsContainer.isVisible = false
            weekText.isVisible = true
            dayText.isVisible = true
            moreStatisticsText.isVisible = true
            // Exact equality: only a density of exactly 2.0 turns off auto-sizing and fixes the
            // label at 14sp. Every other full-size density keeps the layout's settings.
            if (density == 2F) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(typeText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                typeText.setTextSize(14F)
            }
        }
    }

    fun bind(data: FenbefenRatingAdapter.PeriodItem) {
        // Each styleRow call tests one period, so WEEK or DAY marks exactly one option. Any other
        // period value leaves both options enabled and in the inactive colour.
        val weekRes = ResourceIds3.ratingPeriodWeek
        val dayRes = ResourceIds3.ratingPeriodDay
        styleRow(itemView.context, weekText, smallWeekText, weekRes, data.period == GetFenbefenRatingCommand.SearchPeriod.WEEK)
        styleRow(itemView.context, dayText, smallDayText, dayRes, data.period == GetFenbefenRatingCommand.SearchPeriod.DAY)
        typeText.text = itemView.context.getString(data.type.stringRes)
    }
}
