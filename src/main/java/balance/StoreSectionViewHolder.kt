/*
 * One store section row: a title, an item-count subtitle, a more button and a horizontal strip of
 * ShopItemData cards fed by ShopItemAdapter. bind stores the StoreSection that the click handlers
 * and scroll listener read later, so their callbacks carry the current categoryType. If the
 * section has postcards, the more container becomes clickable and the arrow and footer show.
 * Otherwise the click is cleared and both views are hidden.
 */
package balance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import balance.StoreAdapter.StoreCallback
import balance.StoreAdapter.StoreSection
import resources.LayoutRes
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.data.shop.ShopItemData

class StoreSectionViewHolder(
    parent: ViewGroup, private val callback: StoreCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes.storeSectionItem, parent, false)
) {
    /**
     * Read by the more button and the scroll listener, so a recycled holder reports the section it
     * shows now. Both handlers depend on bind having run first.
     */
    private lateinit var sectionData: StoreSection
    private val moreContainer = itemView.findViewById<ViewGroup>(ResourceIds.moreContainer)
    private val titleText = itemView.findViewById<TextView>(ResourceIds.title)
    private val subtitleText = itemView.findViewById<TextView>(ResourceIds.subtitle)
    private val moreButton = itemView.findViewById<TextView>(ResourceIds.moreButton)
    private val recyclerView = itemView.findViewById<RecyclerView>(ResourceIds.recyclerView)
    private val arrowIcon = itemView.findViewById<ImageView>(ResourceIds.arrowIcon)
    private val anchorView = itemView.findViewById<View>(ResourceIds.anchor)
    private val footerView = itemView.findViewById<View>(ResourceIds.footer)
    private lateinit var adapter: ShopItemAdapter
    init {
        moreButton.setOnClickListener { onMoreClick(it) }
        val manager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = manager
        adapter = ShopItemAdapter { onItemClick(it) }
        recyclerView.adapter = adapter
        // The listener holds the holder itself, so it reads sectionData when scrolling stops
        // instead of keeping a section captured at creation.
        recyclerView.addOnScrollListener(SectionScrollListener(manager, this))
    }
    class SectionScrollListener(
        private val manager: LinearLayoutManager, private val holder: StoreSectionViewHolder
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // This is NO_POSITION (-1) when no card is fully visible, and it is passed on as
                // is.
                val position = manager.findFirstCompletelyVisibleItemPosition()
                holder.callback.onCategoryScrolled(position, holder.sectionData.categoryType)
            }
        }
    }
    private fun onMoreClick(view: View) {
        callback.onMoreClicked(sectionData.categoryType)
    }
    private fun onItemClick(item: ShopItemData) {
        callback.onItemClicked(item)
    }
    private fun onAnchorClick(postcards: List<ShopCategoryData>, view: View) {
        // Passes the holder's anchor view rather than the tapped container, so the caller always
        // gets the same view for the section.
        callback.onSectionClicked(anchorView, postcards)
    }
    fun bind(data: StoreSection) {
        sectionData = data
        titleText.text = itemView.resources.getString(data.titleRes)
        // The count fills the itemCount string's placeholder; for example, a count of 12 is
        // formatted into that string.
        subtitleText.text = itemView.resources.getString(StringIds.itemCount, data.count)
        adapter.setItems(data.items)
        // Both branches set the listener and both visibilities, so a recycled holder never keeps
        // the previous section's arrow, footer or click.
        if (data.postcards != null) {
            moreContainer.setOnClickListener { onAnchorClick(data.postcards, it) }
            arrowIcon.visibility = View.VISIBLE
            footerView.visibility = View.VISIBLE
        } else {
            moreContainer.setOnClickListener(null)
            arrowIcon.visibility = View.GONE
            footerView.visibility = View.GONE
        }
    }
    /**
     * Called for a ScrollPosition payload, so the strip's position comes back without resetting
     * its items.
     */
    fun scrollToPosition(position: Int) {
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(position)
    }
}
