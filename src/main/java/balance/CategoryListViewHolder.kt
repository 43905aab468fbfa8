/*
 * A store row holding a horizontal strip of categories. The inner CategoryAdapter draws the tiles,
 * and taps are passed to StoreCallback.onCategorySelected. Each time scrolling stops, the first
 * fully visible position goes out through onScrolled, and the owner can later restore it with
 * scrollToPosition.
 */
package balance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import balance.StoreAdapter.CategoryList
import balance.StoreAdapter.StoreCallback
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.data.shop.ShopCategoryData

class CategoryListViewHolder(
    parent: ViewGroup, callback: StoreCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes.storeCategoryListItem, parent, false)
) {
    private lateinit var sectionData: CategoryList
    private val recyclerView = itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)
    private lateinit var adapter: CategoryAdapter
    init {
        // Horizontal and not reversed. The scroll listener and scrollToPosition both cast to or
        // hold this LinearLayoutManager.
        val manager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = manager
        adapter = CategoryAdapter { onCategoryClick(callback, it) }
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(CategoryScrollListener(manager, callback))
    }
    class CategoryScrollListener(
        private val manager: LinearLayoutManager, private val callback: StoreCallback
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // This is RecyclerView.NO_POSITION (-1) when no tile is fully visible, and that
                // value is passed on unchanged.
                val position = manager.findFirstCompletelyVisibleItemPosition()
                callback.onScrolled(position)
            }
        }
    }
    private fun onCategoryClick(callback: StoreCallback, category: ShopCategoryData) {
        callback.onCategorySelected(category)
    }
    fun bind(data: CategoryList) {
        sectionData = data
        adapter.setItems(data.categories)
    }
    fun scrollToPosition(position: Int) {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(position)
    }
}
