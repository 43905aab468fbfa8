/*
 * Inflates the fixed header row of the activity list; it keeps no state and is given no data when
 * bound.
 */
package authactivity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2

class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.item_auth_activity_header, parent, false)
)
