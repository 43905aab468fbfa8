/*
 * Binds paged photo album items to list rows. Each row shows the title, photo count and date, plus
 * a cover picked from the album's status, and a click is handed to a PhotoAlbumClickListener built
 * from this adapter and the bound item. Rows are matched and compared by PhotoAlbumDiffCallback,
 * and the image loader is resolved lazily on first use.
 */
package app.photoalbum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.links.LazyService
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView

class PhotoAlbumAdapter(
    val onAlbumClick: (PhotoAlbumData) -> Unit,
) : PagingDataAdapter<PhotoAlbumData, RecyclerView.ViewHolder>(PhotoAlbumDiffCallback()) {

    /**
     * Resolved on first access, which happens only when a public album with photos is bound.
     */
    private val imageLoader by LazyService(ImageLoader::class.java)

    inner class AlbumViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.photo_album_list_item_layout, parent, false)
    ) {
        // The four child views are looked up once per holder, so rebinding a recycled row does not
        // search the layout again.
        val count: TextView = requireView(R.id.photo_album_list_item_count)
        val date: TaborRelativeDateTimeView = requireView(R.id.photo_album_list_item_date)
        val image: TaborImageView = requireView(R.id.photo_album_list_item_image)
        val title: TextView = requireView(R.id.photo_album_list_item_title)

        // Fails with the resource name of the first child view missing from the layout
        private fun <T : View> requireView(id: Int): T {
            return itemView.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(id)
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumViewHolder(parent)
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val holder = vh as AlbumViewHolder
        // Assumes the paged data holds no null placeholders; a null item throws here.
        val profileData = getItem(position)!!
        holder.title.text = profileData.photoAlbumInfo.title
        holder.count.text = profileData.photoAlbumInfo.photosCount.toString()
        holder.date.setDate(profileData.photoAlbumInfo.putDate)
        // The cover is cleared first so a recycled row does not keep the previous album's picture.
        holder.image.setBitmap(null)
        // For example, a public album with photosCount 0 gets the empty-album icon instead of a
        // preview, Private gets the password icon, Friends the private icon, and any other status
        // stays blank.
        when (profileData.photoAlbumInfo.status) {
            PhotoAlbumStatus.Public -> {
                if (profileData.photoAlbumInfo.photosCount != 0) {
                    holder.image.setBitmap(null)
                    imageLoader.loadImageToTarget(
                        holder.image,
                        profileData.photoAlbumInfo.preview.toMedium()
                    )
                } else {
                    holder.image.setDrawableResource(R.drawable.ic_album_empty)
                }
            }
            PhotoAlbumStatus.Private -> holder.image.setDrawableResource(R.drawable.ic_album_password)
            PhotoAlbumStatus.Friends -> holder.image.setDrawableResource(R.drawable.ic_album_private)
            else -> holder.image.setBitmap(null)
        }
        // A new listener on each bind ties the click to the item now shown, since the holder is
        // reused for other positions.
        holder.itemView.setOnClickListener(PhotoAlbumClickListener(this, profileData))
    }
}
