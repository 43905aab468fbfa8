/*
 * Binds one photo or video block of the post editor to a grid cell and turns its delete and
 * add-text taps into ItemListener calls that carry the holder's current adapter position.
 */
package nt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.delegates.loadImageInto
import app.events2.ItemRemovalEvent
import app.events2.MediaItem
import ru.dalmenix.search.databinding.ItemCreatePostPhotoVideoBinding

/**
 * A photo or video block of a post editor, one grid cell of spanCount per row.
 */
class MediaPostViewHolder(
    parent: ViewGroup,
    spanCount: Int,
    private val listener: ItemListener,
    private val binding: ItemCreatePostPhotoVideoBinding =
        ItemCreatePostPhotoVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until bind, so a delete tap before the first bind is ignored.
     */
    private var item: MediaItem? = null

    init {
        // Square cells that share the row width.
        val size = parent.resources.displayMetrics.widthPixels / spanCount
        // The height is the screen width shared across the spans; for example, 1080 px over 3
        // spans gives 360 px cells.
        binding.vgImage.layoutParams = binding.vgImage.layoutParams.apply { height = size }
        binding.vgRemove.setOnClickListener {
            val media = item
            if (media != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onMediaDelete(ItemRemovalEvent(adapterPosition, media))
            }
        }
        binding.vAddTextBefore.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) listener.onAddText(adapterPosition)
        }
        binding.vAddTextAfter.setOnClickListener {
            // For a cell at position 2, the before tap asks for text at 2 and the after tap asks
            // for text at 3, just past this block.
            if (adapterPosition != RecyclerView.NO_POSITION) listener.onAddText(adapterPosition + 1)
        }
    }

    fun bind(item: MediaItem) {
        this.item = item
        binding.ivImage.loadImageInto(item.imageUrl)
        binding.ivIsVideo.isVisible = item.isVideo
        binding.vgLoading.isVisible = item.isUploading
        binding.tvNotLoaded.isVisible = item.error != null
        // The text is set even when the error is null, which leaves the hidden label empty.
        binding.tvNotLoadedError.text = item.error
    }
}
