/*
 * Shows paged photos in a RecyclerView, where each row is a card with a rating, a vote count, an
 * image and a status label chosen from the photo's status. PagingDataAdapter supplies the items,
 * and PhotoDiffCallback decides which rows change. Every bind resets the row's views and click
 * handlers, so a recycled holder keeps nothing from its previous photo. A tap either opens the
 * photo through onOpenFunc with its adapter position or, for a blocked photo when removeOnBlocked
 * is set, shows a remove control that calls onRemoveFunc.
 */
package app.albumphotos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.delegates.loadImageInto
import app.ui.binding.ImageCardBinding
import coil.request.Disposable
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoStatus

/**
 * removeOnBlocked defaults to false, so blocked photos open like any other photo unless the caller
 * turns it on.
 */
class PhotoListAdapter(
    private val onOpenFunc: (photoData: PhotoData, position: Int) -> Unit,
    private val onRemoveFunc: (photoData: PhotoData) -> Unit,
    private val removeOnBlocked: Boolean = false,
) : PagingDataAdapter<PhotoData, PhotoListAdapter.PhotoViewHolder>(
    diffCallback = PhotoDiffCallback()
) {

    val imageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)

    /**
     * getItem can return null while PagingDataAdapter holds a placeholder for a position that has
     * not loaded yet, which is why bind accepts PhotoData?.
     */
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(
            photoData = getItem(position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(
            parent = parent
        )
    }


    inner class PhotoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            LayoutRes2.photoListItem,
            parent,
            false
        )
    ) {
        private val binding = ImageCardBinding.bind(itemView)
        /**
         * Kept per holder so that the next bind can cancel a load still running for the previous
         * photo before starting a new one.
         */
        private var imageRequest: Disposable? = null

        fun bind(photoData: PhotoData?) {
            binding.titleText.text = photoData?.photoInfo?.rating?.toString() ?: ""
            binding.subtitleText.text = photoData?.photoInfo?.votesCount?.toString() ?: ""
            // The remove control starts hidden on every bind, and only a click on a blocked item
            // shows it, when that option is on.
            binding.layout.visibility = View.GONE

            // Clearing the image first stops a recycled card from showing the old photo while the
            // new one loads.
            binding.image.setBitmap(null)
            imageRequest?.takeIf { !it.isDisposed }?.dispose()
            imageRequest = binding.image.loadImageInto(photoData?.photoInfo?.photo?.toMedium())
            val statusView = binding.footerText

            // A null photo or status falls to the else branch, which blanks the label.
            when (photoData?.photoInfo?.status) {
                PhotoStatus.Confirmed -> {
                    // Confirmed photos show a label only when they are primary; the matched
                    // non-null status lets photoData be used without a null check here.
                    if (photoData.photoInfo.isPrimary) {
                        statusView.visibility = View.VISIBLE
                        statusView.setBackgroundResource(ResourceIds.bgPhotoPrimary)
                        statusView.setText(ResourceIds3.photoStatusPrimary)
                    } else {
                        statusView.visibility = View.GONE
                        statusView.background = null
                        statusView.text = ""
                    }
                }

                PhotoStatus.OnCheck -> {
                    statusView.visibility = View.VISIBLE
                    statusView.setBackgroundResource(ResourceIds.bgPhotoOnCheck)
                    statusView.setText(ResourceIds3.photoStatusOnCheck)
                }

                PhotoStatus.Blocked -> {
                    statusView.visibility = View.VISIBLE
                    statusView.setBackgroundResource(ResourceIds.bgPhotoBlocked)
                    statusView.setText(ResourceIds3.photoStatusBlocked)

                    // When an appeal decision is present, its short description replaces the
                    // generic blocked text set just above.
                    photoData.photoInfo.blockAppealDecision?.let { value ->
                        statusView.setText(value.descriptionShortRes)
                    }
                }

                else -> {
                    statusView.visibility = View.GONE
                    statusView.background = null
                    statusView.text = ""
                }
            }

            // A blocked photo reveals its remove button instead of opening
            if (photoData?.photoInfo?.status == PhotoStatus.Blocked && removeOnBlocked) {
                itemView.setOnClickListener {
                    binding.layout.visibility = View.VISIBLE
                }
            } else {
                // The position is read at click time rather than captured at bind, so it stays
                // current if items shift after binding.
                itemView.setOnClickListener {
                    if (photoData != null) {
                        onOpenFunc(photoData, bindingAdapterPosition)
                    }
                }
            }
            // Set on every bind whatever the status, but a view marked GONE receives no clicks, so
            // it acts only after the remove control has been shown.
            binding.layout.setOnClickListener {
                if (photoData != null) {
                    onRemoveFunc(photoData)
                }
            }
        }
    }
}
