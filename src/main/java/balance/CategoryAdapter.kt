/*
 * Turns a list of ShopCategoryData into category tiles. setItems copies the list and redraws every
 * tile, and onBindViewHolder hands each entry to CategoryViewHolder.bind. A tap on a tile sends
 * the entry last bound to that holder to the callback given to the adapter. Each holder makes its
 * image target once and reuses it for every bind.
 */
package balance

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import imageloading.DrawableTaborImageTarget
import resources.DimenIds
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.widgets.TaborImageView

class CategoryAdapter(
    private val callback: (ShopCategoryData) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * This is the adapter's own list. setItems copies the caller's elements into it, so later
     * changes to the caller's list don't reach the adapter.
     */
    private var items = ArrayList<ShopCategoryData>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent, callback)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<ShopCategoryData>) {
        this.items.clear()
        this.items.addAll(items)
        // No diff between the old and new lists is computed, so every visible tile is rebound.
        notifyDataSetChanged()
    }

    class CategoryViewHolder(
        parent: ViewGroup, callback: (ShopCategoryData) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes.storeCategoryItem, parent, false)
    ) {
        /**
         * Set by bind and read by the click listener, so a tap on a reused holder reports the
         * category it shows now.
         */
        private lateinit var data: ShopCategoryData
        private val imageLoader: DrawableTaborImageTarget
        private val image = itemView.findViewById<TaborImageView>(ResourceIds.image)
        private val title = itemView.findViewById<TextView>(ResourceIds.title)
        private val container = itemView.findViewById<ViewGroup>(ResourceIds.container)
        init {
            imageLoader = DrawableTaborImageTarget(image)
            image.setScaleType(ImageView.ScaleType.FIT_CENTER)
            // Only recolours the ripple when the container's background is a RippleDrawable; any
            // other background is left unchanged.
            setupRipple()
            image.setCornerRadius(0f)
            itemView.setOnClickListener { onItemClick(callback, it) }
        }
        private fun setupRipple() {
            val ripple = container.background as? RippleDrawable
            // A one-entry state list that maps the enabled state to the ripple colour.
            ripple?.setColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled)),
                    intArrayOf(ContextCompat.getColor(itemView.context, DimenIds.rippleColor))
                )
            )
        }
        private fun onItemClick(callback: (ShopCategoryData) -> Unit, view: View) {
            callback(data)
        }
        fun bind(data: ShopCategoryData) {
            this.data = data
            title.text = data.title
            // Loads through the single target made in init, so a recycled tile loads the new url
            // through the same target.
            imageLoader.loadImage(data.url)
        }
    }
}
