/*
 * Shows one photo item. bind stores the item, sizes the container to the first image's aspect
 * ratio and loads the preview. A tap hands the whole stored item to the callback, so bind must run
 * first.
 */
package app.feed.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feed6.bindAspectRatio
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import feed.comments.CommentsAdapter
import imageloading.DrawableTaborImageTarget
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.TaborImageView

class PhotoViewHolder(
    parent: ViewGroup,
    callback: CommentsAdapter.CommentsCallback,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedPhoto, parent, false)
) {

    private lateinit var photoData: CommentsAdapter.PhotoItem

    private val aspectRatioContainer: AspectRatioFrameLayout = itemView.findViewById(ResourceIds2.vgAspectRatio)
    private val photoView: TaborImageView = itemView.findViewById(ResourceIds2.ivPhoto)
    private val photoBinder = DrawableTaborImageTarget(photoView)

    init {
        // Square corners, bounds that follow the image and fit-center scaling are set once here,
        // since they do not depend on the bound item.
        photoView.setCornerRadius(0f)
        photoView.setAdjustViewBounds(true)
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        photoView.setOnClickListener { onPhotoClick(callback) }
    }

    private fun onPhotoClick(callback: CommentsAdapter.CommentsCallback) {
        // The whole item is passed, including its preview URL and first image size.
        callback.onPhotoClick(photoData)
    }

    fun bind(photoData: CommentsAdapter.PhotoItem) {
        this.photoData = photoData
        aspectRatioContainer.bindAspectRatio(photoData.firstImgSize)
        photoBinder.loadImage(photoData.imgPreview)
    }
}
