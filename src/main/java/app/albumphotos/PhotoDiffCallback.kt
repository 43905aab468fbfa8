/*
 * Tells the paging adapter how to compare PhotoData: two entries are the same item when their ids
 * match, and they need no rebind when their photoInfo values are equal.
 */
package app.albumphotos

import androidx.recyclerview.widget.DiffUtil

import ru.dalmenix.search2.data.PhotoData

class PhotoDiffCallback: DiffUtil.ItemCallback<PhotoData>() {
    override fun areItemsTheSame(oldItem: PhotoData, newItem: PhotoData): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PhotoData, newItem: PhotoData): Boolean {
        return oldItem.photoInfo == newItem.photoInfo
    }
}
