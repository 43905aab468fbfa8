/*
 * Two albums are treated as the same row when their ids match. A row is left as it is when their
 * photoAlbumInfo values are equal.
 */
package ru.dalmenix.search2.activities.photos.albums

import androidx.recyclerview.widget.DiffUtil
import ru.dalmenix.search2.data.PhotoAlbumData

class AlbumsDiffCallback : DiffUtil.ItemCallback<PhotoAlbumData>() {
  override fun areContentsTheSame(oldItem: PhotoAlbumData, newItem: PhotoAlbumData): Boolean {
    return oldItem.photoAlbumInfo == newItem.photoAlbumInfo
  }

  override fun areItemsTheSame(oldItem: PhotoAlbumData, newItem: PhotoAlbumData): Boolean {
    return oldItem.id == newItem.id
  }
}
