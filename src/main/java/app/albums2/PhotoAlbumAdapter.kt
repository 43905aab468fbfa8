/*
 * Shows paged photo albums as clickable rows, each inflated from item_photo_album and filled
 * through DateTimeRowBinding: the date, timezone and time views carry the album title, photo count
 * and put date, and the toggle view carries the cover image. Items come from the paging data and
 * are compared with PhotoAlbumDiffCallback. Each bind also wires the row's click to the
 * constructor callback with that row's album.
 */
package app.albums2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search2.data.PhotoAlbumData
import app.delegates.ServiceDelegate
import resources.Drawables
import resources.LayoutRes2
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import app.ui.binding.DateTimeRowBinding

class PhotoAlbumAdapter(private val onOpenFunc: (albumData: PhotoAlbumData) -> Unit) : PagingDataAdapter<PhotoAlbumData, PhotoAlbumAdapter.PhotoAlbumViewHolder>(PhotoAlbumDiffCallback()) {
    override fun onBindViewHolder(holder: PhotoAlbumViewHolder, position: Int) {
        // Requires a loaded item at this position, since bind takes a non-null album.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoAlbumViewHolder(parent)

    inner class PhotoAlbumViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.item_photo_album, parent, false)) {
        private val binding = DateTimeRowBinding.bind(itemView)

        fun bind(albumData: PhotoAlbumData) {
            binding.dateTimeDate.text = albumData.photoAlbumInfo.title
            binding.dateTimeTimezone.text = albumData.photoAlbumInfo.photosCount.toString()
            binding.dateTimeTime.setDate(albumData.photoAlbumInfo.putDate)
            // Cleared first so a recycled row never keeps the previous album's cover while the new
            // image loads.
            binding.dateTimeToggle.setBitmap(null)
            // Public albums with photos load the medium preview, and public albums with zero
            // photos show album_empty. Private and Friends albums show fixed drawables whatever
            // their photo count.
            when (albumData.photoAlbumInfo.status) {
                PhotoAlbumStatus.Public -> {
                    if (albumData.photoAlbumInfo.photosCount != 0) {
                        binding.dateTimeToggle.setBitmap(null)
                        imageLoader.loadImageToTarget(binding.dateTimeToggle, albumData.photoAlbumInfo.preview.toMedium())
                    } else {
                        binding.dateTimeToggle.setDrawableResource(Drawables.album_empty)
                    }
                }
                PhotoAlbumStatus.Private -> binding.dateTimeToggle.setDrawableResource(Drawables.album_private)
                PhotoAlbumStatus.Friends -> binding.dateTimeToggle.setDrawableResource(Drawables.album_friends)
            }
            // The listener is replaced on every bind, so a recycled row reports the album it
            // currently shows.
            itemView.setOnClickListener {
                onOpenFunc(albumData)
            }
        }
    }

    /**
     * Resolved through ServiceDelegate; being a field of the outer adapter, it is shared by all
     * view holders.
     */
    private val imageLoader by ServiceDelegate(ImageLoader::class.java)
}
