/*
 * Pairs an event id with a PhotoVO, built from EventPhotoData.
 */
package ru.dalmenix.search2.core_ui.data

import androidx.compose.runtime.Stable
import ru.dalmenix.search2.dao.data.EventPhotoData

@Stable
data class EventPhotoVO(
    val eventId: Long = 0,
    val photo: PhotoVO = PhotoVO(),
) {
    fun makeByEventPhotoData(data: EventPhotoData): EventPhotoVO {
        // Both fields are overwritten, so the receiver's own values never carry over.
        return copy(
            eventId = data.eventId,
            photo = PhotoVO().makeByPhotoData(data.photo)
        )
    }
}
