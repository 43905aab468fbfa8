/*
 * Inflates the period-tab row and wires each of its three labels to the fragment passed as
 * callback, so tapping week, month or total reports a period choice there; setLabel restyles one
 * label by its selection state.
 */
package app.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sessionui.DradeZaFragment
import ru.dalmenix.search.R

class PeriodViewHolder(parent: ViewGroup, callback: DradeZaFragment) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_best_authors_period, parent, false)
) {
    val weekView: TextView = itemView.findViewById(R.id.tvWeek)
    val monthView: TextView = itemView.findViewById(R.id.tvMonth)
    val totalView: TextView = itemView.findViewById(R.id.tvTotal)

    init {
        weekView.setOnClickListener(DradeZaActionClickListener(0, callback))

        // Month uses its own listener type rather than a kind code.
        monthView.setOnClickListener(DradeZaMonthClickListener(callback))

        // ClickActionListener with kind 0 casts the fragment to DradeZaCallback and selects
        // the TOTAL period. The fragment has to implement that interface, or the click throws.
        totalView.setOnClickListener(ClickActionListener(0, callback))
    }

    companion object {
        /**
         * Sets the label text from a resource, using the highlight color when selected and the
         * base primary text color otherwise; callers decide which label counts as selected.
         */
        fun setLabel(context: Context, tv: TextView, labelRes: Int, selected: Boolean) {
            tv.text = context.getString(labelRes)
            if (selected) {
                tv.setTextColor(context.getColor(R.color.tabor_feed_rating_period_text_color))
            } else {
                tv.setTextColor(context.getColor(R.color.tabor_base_colored_primary_text_color))
            }
        }
    }
}
