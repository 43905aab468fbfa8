/*
 * Holds an inflated loading row. It has no bind method, so the adapter never binds it.
 */
package faq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2

internal class LoadingViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.faqLoadingItem, parent, false))
