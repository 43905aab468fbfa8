/*
 * Shows one shop category row: the constructor inflates the category layout and looks up its views
 * once, and bindCategory fills them on every bind. The title comes from a literal string or a
 * string resource. Only categories with a non-null sub-category list get a visible icon and a
 * click handler, which passes the list to the shared ShopCallback.
 */
package shop2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds2

internal class CategoryViewHolder(
    parent: ViewGroup,
    private val callback: ShopAdapter.ShopCallback,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.shopCategoryItem, parent, false)
) {
    private val anchorView = itemView.findViewById<View>(ResourceIds2.anchor)
    private val container = itemView.findViewById<ViewGroup>(ResourceIds2.container)
    private val titleView = itemView.findViewById<TextView>(ResourceIds2.title)
    private val iconView = itemView.findViewById<ImageView>(ResourceIds2.icon)

    private var item: ShopAdapter.CategoryItem? = null

    fun bindCategory(data: ShopAdapter.CategoryItem) {
        item = data
        // The literal title wins over the resource. If both are null, the text is set to null and
        // the row shows no title.
        titleView.text = data.title ?: data.titleRes?.let {
            itemView.resources.getString(it)
        }

        if (data.subCategories != null) {
            // The listener captures this bind's list, so it is replaced on every bind. The
            // callback gets anchorView, not the tapped container.
            container.setOnClickListener {
                callback.showCategories(anchorView, data.subCategories)
            }
            // An empty but non-null list still counts here: the icon shows and a tap still calls
            // showCategories.
            iconView.visibility = View.VISIBLE
        } else {
            // A recycled holder must not keep the previous category's listener
            container.setOnClickListener(null)
            iconView.visibility = View.GONE
        }
    }
}
