/*
 * Shows one media upload in a grid cell: bind records the item, sets error, loading, image and
 * video-icon visibility from its flags, and starts the thumbnail load. Column-dependent spacing
 * needs the cell's span index, read from GridLayoutManager.LayoutParams in a one-shot layout
 * listener, so spacer widths and side margins are applied after the next layout pass. Taps on the
 * cell and on the spacers before and after it go to ItemListener with the holder's current adapter
 * position.
 */
package app.feed3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaUploadState
import app.media.PendingRemoval
import imageloading.ImageViewTarget
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.TaborImageView

class PhotoViewHolder(
    parent: ViewGroup,
    private val columnCount: Int,
    callback: ItemListener
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedPhoto, parent, false)
) {

    /**
     * Set by bind; a tap on the cell before the first bind would throw because onItemClick reads
     * it.
     */
    private lateinit var item: MediaUploadState

    private val vAddTextAfter = itemView.findViewById<View>(ResourceIds3.vAddTextAfter)
    private val vAddTextBefore = itemView.findViewById<View>(ResourceIds3.vAddTextBefore)
    private val vgImage = itemView.findViewById<ViewGroup>(ResourceIds3.vgImage)
    private val tvNotLoaded = itemView.findViewById<TextView>(ResourceIds3.tvNotLoaded)
    private val tvNotLoadedError = itemView.findViewById<TextView>(ResourceIds3.tvNotLoadedError)
    private val ivImage = itemView.findViewById<TaborImageView>(ResourceIds3.ivImage)
    private val vgContent = itemView.findViewById<ViewGroup>(ResourceIds3.vgContent)
    private val vgLoading = itemView.findViewById<ViewGroup>(ResourceIds3.vgLoading)
    private val ivIsVideo = itemView.findViewById<ImageView>(ResourceIds3.ivIsVideo)
    private val imageTarget = ImageViewTarget(ivImage)

    init {
        ivImage.setQuad(true)
        ivImage.setCornerRadius(0f)
        vgContent.setOnClickListener { onItemClick(callback) }
        vAddTextBefore.setOnClickListener { onAddBeforeClick(callback) }
        // Listeners are attached once and read adapterPosition at tap time, so they follow the row
        // when it moves.
        vAddTextAfter.setOnClickListener { onAddAfterClick(callback) }
    }

    // Sets the spacers' widths so that the outer side of the first and last column is wider
    private fun applyHorizontalSpacing(
        spanIndex: Int,
        vAddTextBefore: View,
        vAddTextAfter: View
    ) {
        // Lengths are dp converted with density: at density 2.0, 16 becomes 32 px and 4 becomes 8
        // px. With columnCount 1, span 0 matches the first branch, so the single column gets 16
        // before and 4 after.
        val scale = itemView.resources.displayMetrics.density
        when {
            spanIndex == 0 -> {
                vAddTextBefore.minimumWidth = (16 * scale).toInt()
                vAddTextAfter.minimumWidth = (4 * scale).toInt()
            }

            spanIndex == columnCount - 1 -> {
                vAddTextBefore.minimumWidth = (4 * scale).toInt()
                vAddTextAfter.minimumWidth = (16 * scale).toInt()
            }

            else -> {
                vAddTextBefore.minimumWidth = (4 * scale).toInt()
                vAddTextAfter.minimumWidth = (4 * scale).toInt()
            }
        }
        val delay = 10L
        // Layout is requested in a posted task because this runs from a layout-change callback;
        // the new widths take effect in a later pass.
        vAddTextBefore.postDelayed({ vAddTextBefore.requestLayout() }, delay)
        vAddTextAfter.postDelayed({ vAddTextAfter.requestLayout() }, delay)
    }

    /**
     * Sets the side margins of [layout] according to the item's column.
     */
    private fun applyLayoutMargins(spanIndex: Int, layout: ViewGroup) {
        val scale = itemView.resources.displayMetrics.density
        val leftMargin: Int
        val rightMargin: Int

        when (spanIndex) {
            0 -> {
                leftMargin = (16 * scale).toInt()
                rightMargin = (4 * scale).toInt()
            }

            columnCount - 1 -> {
                leftMargin = (4 * scale).toInt()
                rightMargin = (16 * scale).toInt()
            }

            else -> {
                leftMargin = (4 * scale).toInt()
                rightMargin = (4 * scale).toInt()
            }
        }

        // The parent must be a FrameLayout, or this cast throws. New params keep the old width,
        // height, top and bottom margins, so only the sides change.
        val oldLayoutParams = layout.layoutParams as FrameLayout.LayoutParams
        val newLayoutParams = FrameLayout.LayoutParams(oldLayoutParams.width, oldLayoutParams.height)
        newLayoutParams.setMargins(leftMargin, oldLayoutParams.topMargin, rightMargin, oldLayoutParams.bottomMargin)

        layout.layoutParams = newLayoutParams

        val delay = 10L
        layout.postDelayed({ layout.requestLayout() }, delay)
    }

    // Reports a click on the item together with its adapter position
    private fun onItemClick(callback: ItemListener) {
        callback.onPhotoClick(PendingRemoval(adapterPosition, item))
    }

    private fun onAddBeforeClick(callback: ItemListener) {
        callback.onAddPhotoAt(adapterPosition)
    }

    private fun onAddAfterClick(callback: ItemListener) {
        // adapterPosition + 1 asks for an insert just after this cell; the before spacer uses the
        // cell's own position.
        callback.onAddPhotoAt(adapterPosition + 1)
    }

    private fun showError(tvNotLoaded: TextView, tvNotLoadedError: TextView, error: String?) {
        // Both paths set the background and both labels, because a recycled holder keeps the
        // previous item's state.
        if (error != null) {
            vgImage.background =
                ContextCompat.getDrawable(vgImage.context, ResourceIds.photoErrorBackground)
            tvNotLoadedError.text = error
            tvNotLoadedError.visibility = View.VISIBLE
            tvNotLoaded.visibility = View.VISIBLE
            return
        }

        vgImage.background = null
        tvNotLoadedError.visibility = View.GONE
        tvNotLoaded.visibility = View.GONE
    }

    private fun showLoading(isItemLoading: Boolean) {
        if (isItemLoading) {
            vgImage.visibility = View.GONE
            vgLoading.visibility = View.VISIBLE
        } else {
            vgImage.visibility = View.VISIBLE
            vgLoading.visibility = View.GONE
        }
    }

    private fun updateVideoIcon(ivIsVideo: ImageView, isVideo: Boolean, hasError: Boolean) {
        ivIsVideo.visibility = if (isVideo && !hasError) View.VISIBLE else View.GONE
    }

    private fun updateImageVisibility(ivImage: TaborImageView, isLoading: Boolean, hasError: Boolean) {
        if (isLoading || hasError) {
            // INVISIBLE rather than GONE keeps the image's space in the cell while loading or
            // failed.
            ivImage.visibility = View.INVISIBLE
        } else {
            ivImage.visibility = View.VISIBLE
        }
    }

    /**
     * Sets visibilities of elements responsible for photo item state
     */
    fun bind(item: MediaUploadState) {
        this.item = item
        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself on the first call means each bind runs its listener once; the
                // span index is read here, after the grid has laid the item out, rather than in
                // bind.
                itemView.removeOnLayoutChangeListener(this)
                val lp = itemView.layoutParams as GridLayoutManager.LayoutParams
                applyHorizontalSpacing(
                    lp.spanIndex,
                    vAddTextBefore,
                    vAddTextAfter
                )
                applyLayoutMargins(lp.spanIndex, vgLoading)
                applyLayoutMargins(lp.spanIndex, vgImage)
            }
        })
        // Forces a layout pass so the listener above fires even when nothing else would relayout
        // the cell.
        itemView.requestLayout()

        showError(tvNotLoaded, tvNotLoadedError, item.error)
        updateImageVisibility(ivImage, item.isLoading, item.hasError)
        updateVideoIcon(ivIsVideo, item.hasVideoId, item.hasError)
        imageTarget.loadImage(item.thumbnail ?: "")
        // showLoading runs last and sets vgImage visibility, so while loading the whole image
        // group is hidden regardless of the earlier calls.
        showLoading(item.isLoading)
    }
}
