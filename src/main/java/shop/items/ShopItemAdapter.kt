package shop.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.shop2.ShopItemViewHolder
import ru.dalmenix.search.databinding.ItemSelectGiftHeaderBinding
import ru.dalmenix.search2.data.shop.ShopItemData

/**
 * Grid of shop items led by a header row. A [PlaceholderItem] in the list stands for the header
 * (view type 0, a whole row); every other entry is a shop item in one cell (view type 1).
 */
class ShopItemAdapter(
    private val columnCount: Int,
    private val actionCallback: ActionCallback,
    private val giftClickListener: ShopItemViewHolder.GiftClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()

    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }

    override fun getItemViewType(position: Int): Int = if (items[position] is PlaceholderItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val binding = ItemSelectGiftHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.tvStore.setOnClickListener { actionCallback.onAction() }
            object : RecyclerView.ViewHolder(binding.root) {}
        } else {
            ShopItemViewHolder(parent, columnCount, giftClickListener)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShopItemViewHolder) {
            holder.bind(items[position] as ShopItemData)
        }
    }

    override fun getItemCount(): Int = items.size

    class PlaceholderItem

    interface ActionCallback {
        fun onAction()
    }
}
