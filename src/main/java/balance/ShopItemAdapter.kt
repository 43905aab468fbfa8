/*
 * Turns a list of ShopItemData into item cards with a title, price and image. setItems replaces
 * the contents and redraws every card. A tap sends the item last bound to that holder to the
 * adapter's callback.
 */
package balance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.widgets.TaborImageView
import app.shop.WeakImageTarget
import app.feed6.DpConverter

class ShopItemAdapter(
    private val callback: (ShopItemData) -> Unit
) : RecyclerView.Adapter<ShopItemAdapter.ShopItemViewHolder>() {
    /**
     * setItems copies the caller's elements into this list, so later changes to the caller's list
     * don't show until setItems runs again.
     */
    private var items = ArrayList<ShopItemData>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemViewHolder {
        return ShopItemViewHolder(parent, callback)
    }

    override fun onBindViewHolder(holder: ShopItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<ShopItemData>) {
        this.items.clear()
        this.items.addAll(items)
        // There is no diff, so every visible card is rebound even if only one item changed.
        notifyDataSetChanged()
    }

    class ShopItemViewHolder(
        parent: ViewGroup, callback: (ShopItemData) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes.storeShopItem, parent, false)
    ) {
        /**
         * Set by bind and read on click, so a reused holder reports its current item.
         */
        private lateinit var data: ShopItemData
        private val imageLoader: WeakImageTarget
        private val image = itemView.findViewById<TaborImageView>(ResourceIds.image)
        private val title = itemView.findViewById<TextView>(ResourceIds.title)
        private val price = itemView.findViewById<TextView>(ResourceIds.price)
        init {
            imageLoader = WeakImageTarget(image)
            // The corner radius is fixed once per holder at creation, from DpConverter's result
            // for 12 in this context.
            image.setCornerRadius(DpConverter.dpToPx(parent.context, 12).toFloat())
            itemView.setOnClickListener { onItemClick(callback, it) }
        }
        private fun onItemClick(callback: (ShopItemData) -> Unit, view: View) {
            callback(data)
        }
        fun bind(data: ShopItemData) {
            this.data = data
            title.text = data.title
            // Shows the price as its raw toString, without currency or formatting.
            price.text = data.price.toString()
            imageLoader.loadImage(data.url)
        }
    }
}
