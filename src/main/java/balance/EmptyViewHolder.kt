/*
 * Inflates the store's empty row, which has no data or listeners.
 */
package balance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes

class EmptyViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes.storeEmptyItem, parent, false)
)
