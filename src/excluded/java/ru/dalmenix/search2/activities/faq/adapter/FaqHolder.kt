/*
 * Inflates one FAQ row, which shows an entry's title and an optional top divider, and passes
 * clicks back with that entry's faqInfo. The click listener reads the lateinit data, so bind must
 * run before any click. Otherwise the read throws UninitializedPropertyAccessException.
 */
package ru.dalmenix.search2.activities.faq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

@StabilityInferred(parameters = 0)
class FaqHolder(
    parent: ViewGroup,
    faqCallback: FaqAdapter.FaqCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_faq,
        parent,
        false
    )
) {

    /**
     * Holds the item that was last bound. Each rebind replaces it, so a recycled row reports its
     * current entry.
     */
    private lateinit var data: FaqAdapter.FaqAdapterData

    private val vTopDivider: View = itemView.findViewById(R.id.vTopDivider)
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    init {
        // The listener is set only once, but it reads data when the click happens, so it always
        // follows the latest bind.
        itemView.setOnClickListener {
            faqCallback.onFaqClick(data.faqInfo)
        }
    }

    fun bind(data: FaqAdapter.FaqAdapterData) {
        this.data = data

        tvTitle.text = data.faqInfo.title
        // GONE takes the divider out of the layout entirely instead of leaving a blank gap.
        vTopDivider.visibility = if (data.withTopDivider) View.VISIBLE else View.GONE
    }
}
