/*
 * Shows a list of chips in a RecyclerView, each a text label taken from a string resource, and
 * reports taps through onChipClick. Each holder gets one click listener when it is created.
 * Binding only swaps the chip stored on the holder, so the listener reports whichever chip is
 * bound at the moment of the tap.
 */
package chips

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.dalmenix.search.R

class ChipAdapter : RecyclerView.Adapter<ChipAdapter.ChipViewHolder>() {

    var items: List<ChipItem> = emptyList()
    var onChipClick: (ChipItem) -> Unit = {}

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val chip = items[position]
        holder.chip = chip
        holder.label.setText(holder.itemView.context.getString(chip.labelRes))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val holder = ChipViewHolder(parent)
        holder.itemView.setOnClickListener(ChipClickListener(this, holder))
        return holder
    }

    class ChipViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feeds_chip, parent, false)) {

        /**
         * Set in onBindViewHolder and read by the click listener at tap time.
         */
        lateinit var chip: ChipItem

        val label: TextView = itemView.findViewById(R.id.tvText)
    }
}
