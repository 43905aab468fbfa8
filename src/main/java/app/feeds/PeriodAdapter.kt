/*
 * Shows one selectable chip per PeriodType and tracks which type is selected. loadItems builds the
 * list and makes the first enum constant the default selection. It or setSelectedItemType must run
 * before any row binds, because binding reads the lateinit selectedItemType. A click moves the
 * selection and rebinds the old and new rows so their selected state updates. It then reports the
 * clicked chip through onItemSelected.
 */
package app.feeds

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.R

class PeriodAdapter : RecyclerView.Adapter<PeriodAdapter.ChipViewHolder>() {

    private var items: List<ChipItem> = emptyList()
    lateinit var selectedItemType: PeriodType
        private set

    /**
     * This is a no-op by default; assign a handler to react to clicks.
     */
    var onItemSelected: (ChipItem) -> Unit = { defaultItemSelected(it) }

    private fun defaultItemSelected(it: ChipItem) {

    }

    class ChipViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context).inflate(
            R.layout.b_period, parent, false
        )
    ) {
        lateinit var chip: ChipItem
        private val label: TextView = itemView.findViewById(R.id.period_title)
        fun bind(item: ChipItem, selectedItemType: PeriodType) {
            chip = item
            label.text = itemView.context.getString(item.titleRes)
            // Only the chip whose type matches the current selection is marked selected.
            label.isSelected = item.type == selectedItemType
        }
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.bind(items[position], selectedItemType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder =
        ChipViewHolder(parent).apply {
            itemView.setOnClickListener {
                // Both indices are looked up before selectedItemType changes. Clicking the already
                // selected chip gives equal indices, and onItemSelected still fires.
                val selectedIndex = items.indexOfFirst { it.type == selectedItemType }
                val clickedIndex = items.indexOfFirst { it.type == chip.type }
                selectedItemType = chip.type
                notifyItemChanged(selectedIndex)
                notifyItemChanged(clickedIndex)
                onItemSelected(chip)
            }
        }

    override fun getItemCount(): Int {
        return items.size
    }

    fun loadItems() {
        val _items = mutableListOf<ChipItem>()
        var setDefault = false
        PeriodType.values().forEach {
            if(!setDefault){
                setDefault = true
                // Only the first constant, HALF_DAY, becomes the default selection.
                selectedItemType = it
            }
            _items.add(ChipItem(it.resId, it))
        }
        items = _items
        notifyDataSetChanged()
    }

    fun setSelectedItemType(periodType: PeriodType) {
        selectedItemType = periodType
        notifyDataSetChanged()
    }
}
