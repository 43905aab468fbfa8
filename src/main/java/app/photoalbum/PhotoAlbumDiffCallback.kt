/*
 * Lets paging diffs match albums by id and redraw a row only when its PhotoAlbumInfo differs by
 * equals; page, position and profile data are not compared.
 */
package app.photoalbum

import androidx.recyclerview.widget.DiffUtil
import ru.dalmenix.search2.data.PhotoAlbumData

class PhotoAlbumDiffCallback : DiffUtil.ItemCallback<PhotoAlbumData>() {
    override fun areItemsTheSame(oldItem: PhotoAlbumData, newItem: PhotoAlbumData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: PhotoAlbumData,
        newItem: PhotoAlbumData
    ): Boolean {
        return oldItem.photoAlbumInfo == newItem.photoAlbumInfo
    }
}
