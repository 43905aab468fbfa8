/*
 * Shows the three period choices (week, month, total) and highlights the one in the bound item.
 * Tapping a label only reports that period to the listener. The highlight changes only when bind
 * is called again with a new PeriodItem.
 */
package feed.dradeza

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.client.commands.GetDradeZaCommand

class PeriodViewHolder(parent: ViewGroup, listener: DradeZaAdapter.AuthorClickListener)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_best_authors_periods, parent, false)) {

    /**
     * Assigned in init below, which runs after these declarations, together with the click
     * listeners that are set up once per holder.
     */
    private val weekView: TextView
    private val monthView: TextView
    private val totalView: TextView
    /**
     * Sets both the text and the color on every call, so a recycled holder never keeps a previous
     * highlight.
     */
    private fun applyPeriodStyle(ctx: Context, textView: TextView, @StringRes textRes: Int, isActive: Boolean) {
        textView.setText(ctx.getString(textRes))
        if (isActive) {
            textView.setTextColor(ContextCompat.getColor(ctx, DimenIds.period_active))
        } else {
            textView.setTextColor(ContextCompat.getColor(ctx, DimenIds.period_inactive))
        }
    }

    fun bind(item: DradeZaAdapter.PeriodItem) {
        val ctx = itemView.context
        // Exactly one of the three flags is true for any period equal to WEEK, MONTH or TOTAL; for
        // enum constants, === gives the same result as ==.
        applyPeriodStyle(
                ctx,
                weekView,
                ResourceIds3.label_period_best_authors_week,
                item.getPeriod() === GetDradeZaCommand.SearchPeriod.WEEK
        )
        applyPeriodStyle(
                ctx,
                monthView,
                ResourceIds3.label_period_best_authors_month,
                item.getPeriod() === GetDradeZaCommand.SearchPeriod.MONTH
        )
        applyPeriodStyle(
                ctx,
                totalView,
                ResourceIds3.label_period_best_authors_total,
                item.getPeriod() === GetDradeZaCommand.SearchPeriod.TOTAL
        )
    }

    init {
        weekView = itemView.findViewById<TextView>(ResourceIds2.tv_week)
        monthView = itemView.findViewById<TextView>(ResourceIds2.tv_month)
        totalView = itemView.findViewById<TextView>(ResourceIds2.tv_total)
        // Each listener sends a fixed period and ignores the bound item, so a tap on the active
        // label reports it again.
        weekView.setOnClickListener {
            listener.onPeriodChanged(GetDradeZaCommand.SearchPeriod.WEEK)
        }
        monthView.setOnClickListener {
            listener.onPeriodChanged(GetDradeZaCommand.SearchPeriod.MONTH)
        }
        totalView.setOnClickListener {
            listener.onPeriodChanged(GetDradeZaCommand.SearchPeriod.TOTAL)
        }
    }
}
