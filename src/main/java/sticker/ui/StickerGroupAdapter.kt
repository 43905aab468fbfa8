/*
 * Binds a list of sticker groups preceded by one extra "All" entry, so adapter position 0 is the
 * "All" item and any position n above 0 maps to groups[n - 1]. Both holder types build a 48 dp
 * square ImageView with 8 dp padding, and each bind paints the background according to whether its
 * position equals selectedPosition. A click on any item goes through dispatchItemClick. That
 * helper first moves the selection, which redraws the old and new items, and then reports the
 * adapter position to onItemClickListener.
 */
package sticker.ui

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.delegates.setTintRes
import imageloading.ImageViewTarget
import resources.DimenIds
import resources.ResourceIds
import ru.dalmenix.search2.data.StickerGroup

/**
 * Adapter to show groups of stickers
 *
 * @param groups groups of stickers
 */
@StabilityInferred(parameters = 0)
class StickerGroupAdapter(
    private val groups: List<StickerGroup>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the adapter position of a clicked item: 0 means the "All" entry and any other value
     * n means groups[n - 1]. While null, clicks still move the selection.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    /**
     * Adapter position of the highlighted item; it starts at 0, the "All" entry.
     */
    var selectedPosition = 0
        set(value) {
            // The old item is refreshed before the field is overwritten so it loses its highlight.
            // For example, moving from 0 to 3 refreshes positions 0 and 3, and setting the same
            // value refreshes that one item twice.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    /**
     * Total count of items: the "All" button plus the groups
     */
    override fun getItemCount(): Int = groups.size + 1

    /**
     * Only position 0 gets TYPE_ALL; every later position is a group.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_ALL
            else -> TYPE_GROUP
        }
    }

    /**
     * The else branch is reached only for a view type other than the two that getItemViewType
     * returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ALL -> StickerAllViewHolder(parent)
            TYPE_GROUP -> StickerGroupViewHolder(parent)
            else -> throw RuntimeException("type is invalid")
        }
    }

    /**
     * The highlight is decided by comparing positions with selectedPosition, not by state kept in
     * the holder. Groups are read at position - 1 to skip the "All" slot.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StickerAllViewHolder -> holder.bind(selectedPosition == position)
            is StickerGroupViewHolder -> holder.bind(groups[position - 1], selectedPosition == position)
        }
        // The listener captures the position passed to this call of onBindViewHolder.
        holder.itemView.setOnClickListener { dispatchItemClick(this, position, it) }
    }

    /**
     * ViewHolder for "All" button
     *
     * @param parent parent view of the button
     */
    class StickerAllViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(ImageView(parent.context)) {

        /**
         * The cast holds because the item view is the ImageView created in the constructor call.
         */
        private val imageView = itemView as ImageView

        init {
            // Converts 48 dp to pixels for the display density, e.g. 144 px at a density of 3.0;
            // toInt drops any fraction.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                parent.context.resources.displayMetrics
            ).toInt()
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                parent.context.resources.displayMetrics
            ).toInt()
            imageView.layoutParams = RecyclerView.LayoutParams(size, size)
            imageView.setPadding(padding, padding, padding, padding)
        }

        /**
         * Method to bind this holder
         *
         * @param isSelected true if this view is highlighted
         */
        fun bind(isSelected: Boolean) {
            // Icon, tint and background are all set on every bind because holders are recycled
            // between positions.
            imageView.setImageResource(ResourceIds.allStickersIcon)
            imageView.setTintRes(DimenIds.iconTint)
            imageView.setBackgroundColor(ContextCompat.getColor(imageView.context, if (isSelected) DimenIds.selectedBackground else android.R.color.transparent))
        }
    }

    /**
     * ViewHolder for Group button
     *
     * @param parent parent view of the button
     */
    class StickerGroupViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ImageView(parent.context)) {

        private val imageView = itemView as ImageView
        /**
         * One loader per holder, bound to its ImageView, so each rebind loads into the same view.
         */
        private val imageLoader = ImageViewTarget(imageView)

        init {
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                parent.context.resources.displayMetrics
            ).toInt()
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                parent.context.resources.displayMetrics
            ).toInt()
            imageView.layoutParams = RecyclerView.LayoutParams(size, size)
            imageView.setPadding(padding, padding, padding, padding)
        }

        /**
         * Method to bind this holder
         */
        fun bind(group: StickerGroup, isSelected: Boolean) {
            imageLoader.loadImage(group.url)
            imageView.setBackgroundColor(ContextCompat.getColor(imageView.context, if (isSelected) DimenIds.selectedBackground else android.R.color.transparent))
        }
    }

    companion object {
        /**
         * Type of view for "All" button
         */
        private const val TYPE_ALL = 1

        /**
         * Type of view for group button
         */
        private const val TYPE_GROUP = 2

        /**
         * Sets the selection before invoking the listener, so the redraw of the old and new items
         * is already requested when the callback runs.
         */
        private fun dispatchItemClick(self: StickerGroupAdapter, position: Int, view: android.view.View) {
            self.selectedPosition = position
            self.onItemClickListener?.invoke(position)
        }
    }
}
