/*
 * Supplies a RecyclerView with one fixed history tile followed by one tile per sticker group. Each
 * tile is a square ImageView 48dp wide with 8dp padding. Position 0 maps to view type 1 and a
 * HistoryViewHolder. Every later position maps to type 2 and a GroupViewHolder whose group index
 * is the position minus one. During binding, selectedPosition decides which tile gets the
 * highlight background, and each bound tile gets a SelectableItemClickListener carrying this
 * adapter and its position.
 */
package app.chat

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.image.ImageLoader2
import resources.ColorResources
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.StickerGroup

internal class StickerAdapter2(private val groups: List<StickerGroup?>?) :
    Adapter<ViewHolder?>() {

    /**
     * Adapter position of the highlighted tile, where 0 is the history tile. onBindViewHolder
     * reads it, so a change shows only on items that are rebound afterwards.
     */
    var selectedPosition = 0

    var listener: PageSelectCallback? = null


    /**
     * parent must be non-null. The holder builds its own ImageView in the parent's context.
     */
    class GroupViewHolder(parent: ViewGroup?) : ViewHolder(ImageView(parent!!.context)) {
        val image: ImageView
        val imageLoader: ImageLoader2

        init {
            image = itemView as ImageView
            imageLoader = ImageLoader2(image)
            // applyDimension converts dp to pixels for the screen density. For example, at density
            // 2.0 the 48dp size gives 96 pixels and the 8dp padding gives 16.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48f, parent!!.context.resources.displayMetrics
            ).toInt()
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, parent.context.resources.displayMetrics
            ).toInt()
            image.layoutParams = RecyclerView.LayoutParams(size, size)
            image.setPadding(padding, padding, padding, padding)
        }
    }

    class HistoryViewHolder(parent: ViewGroup?) : ViewHolder(
        ImageView(
            parent!!.context
        )
    ) {
        val image: ImageView

        init {
            image = itemView as ImageView
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48f, parent!!.context.resources.displayMetrics
            ).toInt()
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, parent.context.resources.displayMetrics
            ).toInt()
            image.layoutParams = RecyclerView.LayoutParams(size, size)
            image.setPadding(padding, padding, padding, padding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The first item is the history entry, the rest are sticker groups
        if (position == 0) {
            return 1
        }
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            2 -> GroupViewHolder(parent)
            1 -> HistoryViewHolder(parent)
            else -> throw RuntimeException("type is invalid")
        }
    }

    override fun getItemCount(): Int {
        // One extra slot for the history tile. groups must be non-null or this throws.
        return groups!!.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            val isSelected = selectedPosition == position
            holder.image.setImageResource(R.drawable.ic_stickers_history_group)
            holder.image.imageTintList = ColorResources.getColorStateList(
                holder.image.context,
                R.color.tabor_stickers_adapter_history_image_tint_color
            )
            val backgroundColor: Int = if (isSelected) {
                holder.image.context.getColor(R.color.tabor_stickers_adapter_selected_background_color)
            } else {
                // Unselected tiles are set to transparent explicitly, so a recycled holder drops a
                // highlight left over from an earlier position.
                holder.image.context.getColor(android.R.color.transparent)
            }
            holder.image.setBackgroundColor(backgroundColor)
        } else if (holder is GroupViewHolder) {
            // Shifted by one because position 0 is the history tile. A null entry in groups throws
            // at group!!.
            val group = groups!![position - 1]
            val isSelected = selectedPosition == position
            holder.imageLoader.load(group!!.url)
            val backgroundColor: Int = if (isSelected) {
                holder.image.context.getColor(R.color.tabor_stickers_adapter_selected_background_color)
            } else {
                holder.image.context.getColor(android.R.color.transparent)
            }
            holder.image.setBackgroundColor(backgroundColor)
        }
        // The click listener is replaced on every bind, so it always carries the position this
        // holder currently shows.
        holder.itemView.setOnClickListener(SelectableItemClickListener(this, position))
    }
}
