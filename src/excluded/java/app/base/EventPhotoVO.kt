package app.base

import events.EventPhotoRecord

/**
 * Событие связанное с фото
 */
data class EventPhotoVO(val eventId: Long = 0,
                        val photo: PhotoVO = PhotoVO()) {
    /**
     * Uses none of the receiver's fields; the result comes entirely from data.
     */
    fun fromFriendPhoto(data: EventPhotoRecord) = EventPhotoVO(
            eventId = data.eventId,
            photo = PhotoVO().fromPhotoData(data.photo)
    )
}
