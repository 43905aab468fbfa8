package app.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed3.PostFragment
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import feed.ui.FeedCommentsAdapter
import imageloading.DrawableTaborImageTarget
import ru.dalmenix.search.databinding.ItemPostPhotoBinding

/**
 * One photo of a post. The adapter's bind sets the item, the aspect ratio and the image; a tap
 * hands the item to the presenter.
 */
class ImageViewHolder(
    parent: ViewGroup,
    presenter: PostFragment,
    binding: ItemPostPhotoBinding = ItemPostPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned in bind. A tap before the first bind throws.
     */
    lateinit var imageItem: FeedCommentsAdapter.ImageItem

    val vgAspectRatio: AspectRatioFrameLayout = binding.vgAspectRatio
    val imageTarget = DrawableTaborImageTarget(binding.ivPhoto)

    init {
        binding.ivPhoto.setOnClickListener { presenter.onImageClick(imageItem) }
    }
}
