/*
 * Inflates one FAQ row, shows the item's title and sets the divider's visibility from the bound
 * item. A tap on the row passes the item's faq info to FaqCallback.
 */
package faq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

internal class FaqViewHolder(parent: ViewGroup, faqCallback: FaqAdapter.FaqCallback) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes2.faqItem, parent, false)
    ) {

    /**
     * Set only by bind, so bind must run before a click is handled.
     */
    private lateinit var data: FaqAdapter.FaqItem

    private val titleView: TextView = itemView.findViewById(ResourceIds2.title)
    private val divider: View = itemView.findViewById(ResourceIds2.divider)

    init {
        // The listener is set once, but it reads data when the tap happens. After the holder is
        // recycled and rebound, it reports the current item.
        itemView.setOnClickListener { view ->
            onItemClick(faqCallback, this, view)
        }
    }

    private fun onItemClick(callback: FaqAdapter.FaqCallback, holder: FaqViewHolder, view: View) {
        callback.onFaqClicked(holder.data.faqInfo)
    }

    fun bind(data: FaqAdapter.FaqItem) {
        this.data = data
        titleView.text = data.faqInfo.title
        divider.isVisible = data.withTopDivider
    }
}
