/*
 * Treats albums with equal ids as the same row, and rebinds it only when photoAlbumInfo differs.
 */
package app.albums2

import androidx.recyclerview.widget.DiffUtil
import ru.dalmenix.search2.data.PhotoAlbumData

class PhotoAlbumDiffCallback : DiffUtil.ItemCallback<PhotoAlbumData>() {
    override fun areItemsTheSame(oldItem: PhotoAlbumData, newItem: PhotoAlbumData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PhotoAlbumData, newItem: PhotoAlbumData) = oldItem.photoAlbumInfo == newItem.photoAlbumInfo
}
