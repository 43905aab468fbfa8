/*
 * Shows one chip per ChipCategory in a RecyclerView and reports taps to a callback that can be
 * replaced. The list starts empty until loadChipItems fills it. Each holder keeps the item it last
 * bound, so its click listener, set once at creation, reports the current item.
 */
package ui.chips

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.R

/**
 * Адаптер для списка [ChipItem]
 *
 * Состоит из заголовка
 */
class ChipAdapter : RecyclerView.Adapter<ChipAdapter.ChipViewHolder>() {

    private var items: List<ChipItem> = emptyList()
    /**
     * Defaults to a handler that does nothing, so taps before setOnChipClick are ignored.
     */
    private var onChipClick: (ChipItem) -> Unit = ::defaultClickHandler

    fun loadChipItems() {
        val list = ArrayList<ChipItem>()
        // One item per enum constant in declaration order, each titled with its category's string;
        // the four categories give four chips.
        ChipCategory.values().forEach { chipCategory ->
            list.add(ChipItem(chipCategory.titleRes, chipCategory))
        }
        items = list
        notifyDataSetChanged()
    }

    fun setOnChipClick(onChipClick: (ChipItem) -> Unit) {
        this.onChipClick = onChipClick
    }

    private fun defaultClickHandler(chipItem: ChipItem) {}

    override fun onBindViewHolder(
        holder: ChipViewHolder,
        position: Int,
    ) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ChipViewHolder {
        val holder = ChipViewHolder(parent)
        // Reads holder.chip when the click happens rather than capturing an item, so a recycled
        // holder reports whatever it was last bound to.
        holder.itemView.setOnClickListener {
            onChipClick(holder.chip)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ChipViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent?.context).inflate(
            R.layout.item_chip,
            parent,
            false
        )
    ) {

        private val titleView: TextView = itemView.findViewById(R.id.chip_title)
        lateinit var chip: ChipItem

        fun bind(item: ChipItem) {
            // Stored for the click listener set in onCreateViewHolder.
            chip = item
            titleView.setText(itemView.context.getString(item.titleRes))
        }
    }
}
