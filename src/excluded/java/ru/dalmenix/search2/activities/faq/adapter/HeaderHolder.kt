/*
 * Inflates the FAQ header row and shows the title from HeaderData. The row has no click handling.
 */
package ru.dalmenix.search2.activities.faq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

@StabilityInferred(parameters = 0)
class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_faq_header,
        parent,
        false
    )
) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    /**
     * The title is overwritten on every bind, so a recycled header never keeps old text.
     */
    fun bind(data: FaqAdapter.HeaderData) {
        tvTitle.text = data.title
    }
}
