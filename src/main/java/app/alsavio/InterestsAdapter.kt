/*
 * RecyclerView adapter for the interests list, where each row is one inflated checkbox. The
 * checked state is read from the view model's selection index at bind time, so the selection, not
 * the view, decides what is shown. One InterestCheckHandler is attached per holder when it is
 * created and reads the holder's interest, which binding reassigns as rows are recycled.
 */
package app.alsavio

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity
import ru.dalmenix.search2.widgets.CheckBoxWidget

class InterestsAdapter(
    val activity: FeedsSettingsActivity,
) : RecyclerView.Adapter<InterestsAdapter.InterestViewHolder>() {
    /**
     * Replaced as a whole by InterestsListObserver, which then redraws the whole list.
     */
    var items = emptyList<InterestAdapterData>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: InterestViewHolder,
        position: Int,
    ) {
        val interest = items[position]
        // Must be set before a click arrives, because the check handler reads it from the holder.
        holder.interest = interest
        holder.checkBox.apply {
            setChecked(activity.viewModel.itemSelectManager.containsItem(interest))
            setText(interest.title)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): InterestViewHolder {
        return InterestViewHolder(parent).apply {
            checkBox.setOnClickHandler(InterestCheckHandler(this@InterestsAdapter, this))
        }
    }

    class InterestViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_settings_interest,
            parent,
            false,
        ),
    ) {
        /**
         * Assigned only in onBindViewHolder, so it is unset until the holder's first bind.
         */
        lateinit var interest: InterestAdapterData
        val checkBox: CheckBoxWidget = itemView.findViewById(R.id.cbInterest)
    }
}
