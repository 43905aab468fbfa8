/*
 * Inflates the gift-count row and fills its title with a formatted string resource that carries
 * the count.
 */
package gifts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3

class GiftCountHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemGiftsCount, parent, false)
) {
    private val label = itemView.findViewById<TextView>(ResourceIds2.tvTitle)

    fun bind(data: GiftAdapter.GiftCountItem) {
        val r = itemView.resources
        // The count is passed as a String, so the resource's placeholder must accept a string
        // argument.
        label.text = r.getString(ResourceIds3.giftsCount, data.count.toString())
    }
}
