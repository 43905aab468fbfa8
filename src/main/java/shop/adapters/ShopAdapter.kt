package shop.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.ItemRefillHistoryBinding
import ru.dalmenix.search2.data.BalanceHistoryData

/**
 * Rows of the balance history: date, what happened, the coins it added or took and the balance
 * after it. A row that names a shop item opens that item; one that names a profile opens it.
 */
class ShopAdapter(private val listener: Listener) : RecyclerView.Adapter<ShopAdapter.HistoryViewHolder>() {

    private val items = ArrayList<BalanceHistoryData>()

    /**
     * Replaces all rows, as the view model always hands over the whole sorted history.
     */
    fun setItems(items: List<BalanceHistoryData>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(ItemRefillHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class HistoryViewHolder(private val binding: ItemRefillHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: BalanceHistoryData) {
            binding.tvDate.text = data.putDate?.toString("dd.MM.yyyy").orEmpty()
            binding.tvLogMessage.text = data.logMessage
            // Income is shown with a plus, e.g. +50; a spend already carries its minus.
            binding.tvCash.text = if (data.cash > 0) "+${data.cash}" else data.cash.toString()
            binding.tvBalance.text = data.balance.toString()
            itemView.setOnClickListener {
                when {
                    data.hasShopItem() -> listener.onBuyClick(data.shopItemId)
                    data.hasProfileLink() -> listener.onProfileClick(data.profileId)
                }
            }
        }
    }

    interface Listener {
        fun onBuyClick(itemId: Int)
        fun onProfileClick(profileId: Long)
    }
}
