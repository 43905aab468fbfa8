/*
 * Shows an interest title in one RecyclerView row and turns a click anywhere on the row into
 * callback.onAddClicked. Binding only sets the text.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds

class TitleHolder(
    parent: ViewGroup,
    callback: ItemAdapter.Callback,
) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutRes.item_title, parent, false)
        ) {
    private val titleView: TextView = itemView.findViewById(ResourceIds.title)

    companion object {
        private fun handleClick(
            callback: ItemAdapter.Callback,
            v: View
        ) {
            // The clicked view is not used, so every click makes the same call.
            callback.onAddClicked()
        }
    }

    init {
        itemView.setOnClickListener { view ->
            handleClick(callback, view)
        }
    }

    fun bind(data: ItemAdapter.InterestItem) {
        titleView.text = data.getInterest()
    }
}
