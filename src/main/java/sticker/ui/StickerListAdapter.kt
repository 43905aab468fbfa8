/*
 * Shows stickers as square images sized so that itemsPerLine of them span the parent's measured
 * width. setStickers swaps the whole list and redraws everything, and a click reports the adapter
 * position to onItemClickListener. The adapter holds its RecyclerView only between attach and
 * detach, so scrollToTop does nothing while detached.
 */
package sticker.ui

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import imageloading.ImageViewTarget
import ru.dalmenix.search2.data.StickerData

@StabilityInferred(parameters = 0)
class StickerListAdapter(
    private val itemsPerLine: Int,
    private var stickers: List<StickerData>
) : RecyclerView.Adapter<StickerListAdapter.StickerViewHolder>() {

    /**
     * Receives the adapter position of a clicked sticker, an index into the current stickers list.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder(itemsPerLine, parent)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(stickers[position])
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(position) }
    }

    override fun getItemCount(): Int {
        return stickers.size
    }

    /**
     * Replaces the list and refreshes all items, since no per-item difference is computed.
     */
    fun setStickers(stickers: List<StickerData>) {
        this.stickers = stickers
        notifyDataSetChanged()
    }

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    @StabilityInferred(parameters = 0)
    class StickerViewHolder(private val itemsPerLine: Int, private val parent: ViewGroup)
        : RecyclerView.ViewHolder(ImageView(parent.context)) {

        private val imageView = itemView as ImageView
        private val stickerImageLoader = ImageViewTarget(imageView)

        init {
            imageView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Padding is recomputed on each bind as 8 dp, e.g. 16 px at a density of 2.0.
         */
        fun bind(sticker: StickerData) {
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                itemView.context.resources.displayMetrics
            )
                .toInt()
            imageView.setPadding(padding, padding, padding, padding)
            updateSize(imageView)
            stickerImageLoader.loadImage(sticker.url)
        }

        private fun updateSize(imageView: ImageView) {
            // Integer division, e.g. a 1080 px wide parent with itemsPerLine 4 gives 270 px per
            // side. itemsPerLine must be non-zero, since integer division by zero throws.
            val size = parent.measuredWidth / itemsPerLine
            if (size == 0) {
                // Parent is not measured yet; size again once it has been laid out
                parent.post { updateSizeLater(this, imageView) }
            }
            // These lines also run when size is 0, so the view is set to zero width and height
            // until the posted call sizes it again.
            val layoutParams = imageView.layoutParams
            layoutParams?.width = size
            layoutParams?.height = size
            imageView.layoutParams = layoutParams
        }

        companion object {
            /**
             * Called from the posted runnable; it repeats updateSize on the same holder, which
             * posts once more if the parent width is still 0.
             */
            private fun updateSizeLater(self: StickerViewHolder, view: ImageView) {
                self.updateSize(view)
            }
        }
    }
}
