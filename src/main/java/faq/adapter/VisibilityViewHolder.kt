/*
 * Inflates a row whose root view is shown or hidden by the bound item's flag.
 */
package faq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2

internal class VisibilityViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes2.faqVisibilityItem, parent, false)
    ) {

    fun bind(data: FaqAdapter.VisibilityItem) {
        // INVISIBLE is used instead of GONE, so the hidden row still takes up its layout space.
        itemView.visibility = if (data.isVisible) View.VISIBLE else View.INVISIBLE
    }
}
