/*
 * Shows a profile's photo albums in a RecyclerView as a paging list. Each row view is inflated by
 * its holder, and onBindViewHolder passes the loaded item to setAlbum. setAlbum fills in the
 * title, photo count and date, then picks the image from the album status. Tapping a row calls the
 * callback given to the constructor with that album. AlbumsDiffCallback decides which rows changed
 * between pages.
 */
package ru.dalmenix.search2.activities.photos.albums

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.PhotoAlbumListItemLayoutBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus

class AlbumsAdapter(private val onOpenFunc: (PhotoAlbumData) -> Unit) : PagingDataAdapter<PhotoAlbumData, AlbumsAdapter.AlbumDataHolder>(AlbumsDiffCallback()) {
  private val imageLoader by ServiceDelegate(ImageLoader::class.java)

  override fun onBindViewHolder(holder: AlbumDataHolder, position: Int) {
    // getItem returns null for a position that has not loaded yet, so binding here needs a loaded
    // item.
    holder.setAlbum(getItem(position)!!)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumDataHolder {
    return AlbumDataHolder(parent)
  }

  inner class AlbumDataHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_album_list_item_layout, parent, false)) {
    private val binding = PhotoAlbumListItemLayoutBinding.bind(itemView)

    fun setAlbum(albumData: PhotoAlbumData) {
      binding.photoAlbumListItemTitle.setText(albumData.photoAlbumInfo.title)
      binding.photoAlbumListItemCount.setText(albumData.photoAlbumInfo.photosCount.toString())
      binding.photoAlbumListItemDate.setDate(albumData.photoAlbumInfo.putDate)
      // Holders are reused, so the previous album's image is cleared first. Without this, a row
      // whose status falls to else would keep an old picture.
      binding.photoAlbumListItemImage.setBitmap(null)
      when (albumData.photoAlbumInfo.status) {
        PhotoAlbumStatus.Public -> {
          // An album with zero photos gets the empty-album icon and no preview request.
          if (albumData.photoAlbumInfo.photosCount != 0) {
            binding.photoAlbumListItemImage.setBitmap(null)
            val imageTarget = binding.photoAlbumListItemImage.getTarget()
            imageLoader.loadImageToTarget(imageTarget, albumData.photoAlbumInfo.preview.toMedium())
          } else {
            binding.photoAlbumListItemImage.setDrawableResource(R.drawable.ic_album_empty)
          }
        }
        PhotoAlbumStatus.Private -> {
          binding.photoAlbumListItemImage.setDrawableResource(R.drawable.ic_album_password)
        }
        PhotoAlbumStatus.Friends -> {
          binding.photoAlbumListItemImage.setDrawableResource(R.drawable.ic_album_private)
        }
        else -> {}
      }
      // The listener is set again on each bind so a tap passes the album now shown, not the one
      // first bound to this holder.
      itemView.setOnClickListener {
        onOpenFunc(albumData)
      }
    }
  }
}
