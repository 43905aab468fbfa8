/*
 * Holds the gift list header, whose title is the gift count inserted into a format string.
 */
package ru.dalmenix.search2.activities.store.user.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R

internal class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_gifts_header, parent, false)) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    fun bind(data: UserGiftsAdapter.HeaderData) {
        // The count goes in as text, so the format string takes a string argument, not a number.
        tvTitle.text = itemView.resources.getString(R.string.gifts_list_title, data.giftsCount.toString())
    }
}
