/*
 * Binds paged photos into list rows, each showing rating, votes, the image and a status badge.
 * Paging supplies items through getItem, which can be null for a placeholder, so the holder blanks
 * text and hides the badge for a null photo. PhotosDiffCallback decides which rows change. A tap
 * opens the photo through onOpenFunc with its adapter position. For a blocked photo when
 * removeOnBlocked is set, the tap instead reveals a remove button, and tapping that button passes
 * the photo to onRemoveFunc.
 */
package ru.dalmenix.search2.activities.photos.photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.Disposable
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.PhotosItemBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoStatus
import ru.dalmenix.search2.load

class PhotosAdapter(
        private val onOpenFunc: (PhotoData, Int) -> Unit,
        private val onRemoveFunc: (PhotoData) -> Unit,
        private val removeOnBlocked: Boolean = false
) : PagingDataAdapter<PhotoData, PhotosAdapter.PhotoDataHolder>(PhotosDiffCallback()) {
    private val imageLoader by ServiceDelegate<ImageLoader>()


    override fun onBindViewHolder(holder: PhotoDataHolder, position: Int) {
        holder.setPhoto(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoDataHolder {
        return PhotoDataHolder(parent)
    }

    /**
     * Inner so each holder can read its adapter's removeOnBlocked flag and both callbacks.
     */
    inner class PhotoDataHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.photos_item, parent, false)
    ) {
        private val binding = PhotosItemBinding.bind(itemView)
        /**
         * Handle of the image request started by the last bind, kept so a recycled holder can
         * cancel it.
         */
        private var coilDisposable: Disposable? = null

        fun setPhoto(photoData: PhotoData?) {
            // A null photo or missing rating leaves the text empty rather than stale values from
            // the reused view.
            binding.photoListItemRate.text = photoData?.photoInfo?.rating?.toString() ?: ""
            binding.photoListItemVotes.text = photoData?.photoInfo?.votesCount?.toString() ?: ""
            // Reset on every bind, since an earlier tap may have revealed the remove button in
            // this reused view.
            binding.removeView.visibility = View.GONE
            val imageView = binding.photoListItemImage
            // Clearing first keeps the previous photo from showing while the new one loads.
            imageView.setBitmap(null)
            // Disposing the old request stops it from finishing later and drawing a stale image
            // here.
            if (coilDisposable != null && coilDisposable?.isDisposed == false)
                coilDisposable?.dispose()
            coilDisposable = imageView.load(photoData?.photoInfo?.photo?.toMedium())
            // Each branch sets visibility, background and text together so no badge state survives
            // recycling; a null status or null photo falls to else.
            when (photoData?.photoInfo?.status) {
                PhotoStatus.Confirmed -> {
                    // A status matched here was non-null, so photoData and photoInfo are non-null.
                    if (photoData.photoInfo.isPrimary) {
                        binding.statusText.visibility = View.VISIBLE
                        binding.statusText.setBackgroundResource(R.drawable.primary_photo_text_bg)
                        binding.statusText.setText(R.string.photos_item_primary_photo)
                    } else {
                        binding.statusText.visibility = View.GONE
                        binding.statusText.background = null
                        binding.statusText.text = ""
                    }
                }
                PhotoStatus.OnCheck -> {
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.setBackgroundResource(R.drawable.oncheck_photo_text_bg)
                    binding.statusText.setText(R.string.photos_item_oncheck_photo)
                }
                PhotoStatus.Blocked  -> {
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.setBackgroundResource(R.drawable.blocked_photo_text_bg)
                    binding.statusText.setText(R.string.photos_item_blocked_photo)
                    // When an appeal decision exists, its short description replaces the generic
                    // blocked text.
                    photoData.photoInfo.blockAppealDecision?.let {
                        binding.statusText.setText(it.descriptionShortRes)
                    }
                }
                else -> {
                    binding.statusText.visibility = View.GONE
                    binding.statusText.background = null
                    binding.statusText.text = ""
                }
            }

            // Only a blocked photo in remove mode gets the reveal-remove tap; every other row
            // opens the photo.
            if (photoData?.photoInfo?.status== PhotoStatus.Blocked && removeOnBlocked) {
                itemView.setOnClickListener {
                    binding.removeView.visibility = View.VISIBLE
                }
            } else {
                itemView.setOnClickListener {
                    if (photoData != null)
                        // bindingAdapterPosition is read at click time, so it gives the row's
                        // current position.
                        onOpenFunc.invoke(photoData, bindingAdapterPosition)
                }
            }

            // Set on every bind so the listener captures the photo now bound.
            binding.removeView.setOnClickListener {
                if (photoData != null)
                    onRemoveFunc.invoke(photoData)
            }
        }
    }
}
