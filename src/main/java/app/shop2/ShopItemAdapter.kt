/*
 * Appends shop items to one growing list and creates a holder per item. Every holder gets the same
 * column count and click listener.
 */
package app.shop2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.shop.ShopItemData

class ShopItemAdapter(
    private val columnCount: Int,
    private val callback: ShopItemViewHolder.GiftClickListener
) : RecyclerView.Adapter<ShopItemViewHolder>() {

    private var items: ArrayList<ShopItemData> = ArrayList()

    fun addItems(items: List<ShopItemData>) {
        this.items.addAll(items)
        // The range starts at the old size. With 10 items present and 4 added, the size becomes 14
        // and positions 10 to 13 are reported. An empty list reports a zero-length range.
        notifyItemRangeInserted(this.items.size - items.size, items.size)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemViewHolder =
        ShopItemViewHolder(parent, columnCount, callback)

    override fun onBindViewHolder(holder: ShopItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
