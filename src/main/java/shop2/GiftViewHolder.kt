/*
 * Shows one gift cell in the shop grid. Settings that are the same for every gift are applied once
 * in init: the click handler, the image scale and corners, and the hint text and color. bind then
 * fills the title, price and image, and sizes the cell for the column count. The click handler
 * reads the lateinit data field, so bind must run before any click.
 */
package shop2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.shop.GridLayoutHelper
import app.shop.WeakImageTarget
import resources.ColorIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.TaborImageView

internal class GiftViewHolder(
    parent: ViewGroup,
    columnCount: Int,
    callback: ShopAdapter.ShopCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.shopGiftItem, parent, false)
) {
    private val imageView = itemView.findViewById<TaborImageView>(ResourceIds2.image)
    private val root = itemView.findViewById<FrameLayout>(ResourceIds2.root)
    private val titleView = itemView.findViewById<TextView>(ResourceIds2.title)
    private val priceView = itemView.findViewById<TextView>(ResourceIds2.price)
    private val hintView = itemView.findViewById<TextView>(ResourceIds2.hint)
    private val imageLoader = WeakImageTarget(imageView)
    /**
     * Built once from the column count given to the constructor. It is applied to the views on
     * each bind.
     */
    private val gridHelper = GridLayoutHelper(columnCount)

    private lateinit var data: ShopAdapter.GiftItem

    init {
        val context = itemView.context

        // Set once, the listener reads data when the click happens, so a recycled holder reports
        // the gift bound most recently. A click before the first bind would throw
        // UninitializedPropertyAccessException.
        itemView.setOnClickListener {
            callback.onGiftClick(data.item)
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        imageView.setCornerRadius(0f)
        // The hint is the same for every gift, so it is set here and not in bind.
        hintView.text = context.getString(ResourceIds3.giftHint)
        hintView.setTextColor(ContextCompat.getColor(context, ColorIds.giftHint))
    }

    fun bind(data: ShopAdapter.GiftItem) {
        this.data = data
        titleView.text = data.item.title
        // The price is shown through plain toString, with no currency or number formatting.
        priceView.text = data.item.price.toString()
        imageLoader.loadImage(data.item.url)
        gridHelper.layoutItem(itemView, root)
    }
}
