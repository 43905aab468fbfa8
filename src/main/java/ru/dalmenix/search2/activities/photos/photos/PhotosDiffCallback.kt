/*
 * Matches photo rows by id and rebinds one only when its photoInfo differs, ignoring other
 * PhotoData fields.
 */
package ru.dalmenix.search2.activities.photos.photos

import androidx.recyclerview.widget.DiffUtil
import ru.dalmenix.search2.data.PhotoData

class PhotosDiffCallback : DiffUtil.ItemCallback<PhotoData>() {
    override fun areItemsTheSame(oldItem: PhotoData, newItem: PhotoData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PhotoData, newItem: PhotoData) = oldItem.photoInfo == newItem.photoInfo
}
