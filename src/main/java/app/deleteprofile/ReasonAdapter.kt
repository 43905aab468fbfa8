/*
 * Shows ReasonItems as a single-choice list of radio rows. selectedItem is the only selection
 * state. Each change, whether from selectReason or from a tap, sets it and notifies the old and
 * new rows, so bind redraws their checked state. checkedCallback fires on each tap, before the
 * selection updates.
 */
package app.deleteprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.Ids
import resources.Layouts
import ru.dalmenix.search2.widgets.RadioWidget

class ReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val inflater: LayoutInflater
    private val items: MutableList<ReasonItem>
    private val checkedCallback: () -> Unit

    /**
     * null means that none of items is checked
     */
    public var selectedItem: ReasonItem? = null
        private set

    constructor(context: Context, newItems: List<ReasonItem>, checkedCallback: () -> Unit) {
        inflater = LayoutInflater.from(context)
        items = ArrayList<ReasonItem>(newItems)
        this.checkedCallback = checkedCallback
    }

    /**
     * Unknown ids map to index 0. With no selection the "old" row is 0, which gets redrawn
     * needlessly. For items with ids [5, 7], selectReason(9) selects id 5. An empty list makes
     * items[0] throw.
     */
    private fun indexOfId(id: Int): Int {
        val index: Int = items.indexOfFirst { it.id == id }
        return if (index == -1) {
            0
        } else index
    }

    fun selectReason(id: Int) {
        val oldIndex = indexOfId(selectedItem?.id ?: -1)
        val newIndex = indexOfId(id)
        selectedItem = items[newIndex]
        notifyItemChanged(oldIndex)
        notifyItemChanged(newIndex)
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder0 = holder as ReasonViewHolder
        val data = items[position]
        holder0.bind(data, selectedItem)
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layout = Layouts.delete_reason_item
        val layoutInflater = inflater
        val itemView: View = layoutInflater.inflate(layout, parent, false)
        val holder = ReasonViewHolder(itemView)
        // Each holder gets its own listener and reads adapterPosition at tap time because holders
        // are recycled. isChecked is ignored, so any change selects this row.
        holder.radio.setOnCheckedListener(object : RadioWidget.OnCheckedListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                checkedCallback()
                val oldIndex = indexOfId(selectedItem?.id ?: -1)
                val position = holder.adapterPosition
                selectedItem = items[position]
                notifyItemChanged(oldIndex)
                notifyItemChanged(position)
            }
        })
        return holder
    }

    class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioWidget = itemView.findViewById(Ids.rbRadioItem)

        /**
         * Checks by id, not identity, so an equal-id copy of the selected item still shows as
         * checked.
         */
        fun bind(item: ReasonItem, selectedItem: ReasonItem?) {
            radio.setChecked(selectedItem != null && item.id == selectedItem.id)
            radio.text = item.text
        }
    }
}
