/*
 * Holds a photo's id, page, position and URL for the UI, built from PhotoData.
 */
package ru.dalmenix.search2.core_ui.data

import androidx.compose.runtime.Stable
import ru.dalmenix.search2.data.PhotoData

@Stable
data class PhotoVO(
    val id: Long = 0,
    val page: Int = 0,
    val position: Int = 0,
    val url: String? = null,
) {
    /**
     * Replaces all four fields, and the URL is read from photoInfo.photo through toSmall.
     */
    fun makeByPhotoData(data: PhotoData): PhotoVO {
        return copy(
            id = data.id,
            page = data.page,
            position = data.position,
            url = data.photoInfo.photo.toSmall(),
        )
    }
}
