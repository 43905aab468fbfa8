/*
 * Holds a photo's id, page, position and URL for display.
 */
package app.base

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
     * Every field is taken from data, and the url comes from toSmall() on its photo info, so the
     * receiver's own values never carry over.
     */
    fun fromPhotoData(data: PhotoData): PhotoVO {
        return copy(
            data.id,
            data.page,
            data.position,
            url = data.photoInfo.photo.toSmall()
        )
    }
}
