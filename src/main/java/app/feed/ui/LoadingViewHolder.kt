/*
 * Holds the feed's loading row, inflating its layout with no binding logic or state.
 */
package app.feed.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import resources.LayoutRes

class LoadingViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        LayoutRes.item_feed_loading,
        parent,
        false
    )
)
