/*
 * Pairs an event id with a PhotoVO, filled from an EventPhotoData record.
 */
package ru.dalmenix.search2.presentation.ui

import androidx.compose.runtime.Stable
import ru.dalmenix.search2.dao.data.EventPhotoData

@Stable
data class EventPhotoVO(
    val eventId: Long = 0,
    val photo: PhotoVO = PhotoVO(),
) {

    /**
     * Ignores this instance's own fields: both values come from data, with the photo built through
     * a fresh PhotoVO.
     */
    fun makeByEventPhotoData(data: EventPhotoData): EventPhotoVO {
        return copy(
            eventId = data.eventId,
            photo = PhotoVO().makeByPhotoData(data.photo)
        )
    }
}
