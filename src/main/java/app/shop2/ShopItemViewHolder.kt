/*
 * Wraps one inflated shop cell. The init block fixes the image style, sets the buy label and wires
 * the click once. bind fills in the title, price and image for one item and sizes the cell through
 * a grid helper built from the column count.
 */
package app.shop2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.shop.GridLayoutHelper
import app.shop.WeakImageTarget
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.widgets.TaborImageView

class ShopItemViewHolder(
    parent: ViewGroup,
    columnCount: Int,
    callback: GiftClickListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.shopItem, parent, false)) {

    private val rootLayout: FrameLayout = itemView.findViewById(ResourceIds2.shopItemRoot)
    private val imageView: TaborImageView = itemView.findViewById(ResourceIds2.shopItemImage)
    private val titleView: TextView = itemView.findViewById(ResourceIds2.shopItemTitle)
    private val priceView: TextView = itemView.findViewById(ResourceIds2.shopItemPrice)
    private val buyActionText: TextView = itemView.findViewById(ResourceIds2.shopItemBuyAction)

    private val imageTarget = WeakImageTarget(imageView)
    private var gridHelper = GridLayoutHelper(columnCount)

    /**
     * The item is assigned only in bind. The root click reads it, so a click before the first bind
     * would hit an uninitialized lateinit property.
     */
    private lateinit var item: ShopItemData

    init {
        val context = itemView.context
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        imageView.setCornerRadius(0f)

        // The listener is created once per holder and reads the item at click time, so a recycled
        // holder reports whichever item was bound last.
        rootLayout.setOnClickListener { callback.onGiftClick(item) }

        buyActionText.text = context.getString(ResourceIds3.buyAction)
        buyActionText.setTextColor(ContextCompat.getColor(context, DimenIds.buyActionColor))
    }

    fun bind(data: ShopItemData){
        item = data
        titleView.text = data.title
        // The price is shown with its plain toString form, with no currency or formatting.
        priceView.text = data.price.toString()
        imageTarget.loadImage(data.url)
        // Layout is applied on every bind, after the content is set.
        gridHelper.layoutItem(itemView, rootLayout)
    }

    interface GiftClickListener {
        fun onGiftClick(gift: ShopItemData)
    }
}
