/*
 * Inflates the feed loading row; it has no fields and no bind step.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2

class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
    LayoutRes2.feedLoadingItem, parent, false)
)
