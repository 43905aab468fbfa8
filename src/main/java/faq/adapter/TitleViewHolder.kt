/*
 * Inflates a title row and copies the item's title into its text view on each bind. The holder
 * keeps no other state.
 */
package faq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

internal class TitleViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.faqTitleItem, parent, false)) {

    private val titleView: TextView = itemView.findViewById(ResourceIds2.title)

    fun bind(data: FaqAdapter.TitleItem) {
        titleView.text = data.title
    }
}
