/*
 * Pairs an event id with a photo, built from a friend-photo record.
 */
package app.base

import events.FriendPhotoData as EventPhotoRecord

/**
 * Событие связанное с фото
 */
data class EventPhotoVO(val eventId: Long = 0,
                        val photo: PhotoVO = PhotoVO()) {
    /**
     * Ignores the receiver's fields. The eventId stays 0, and the photo is loaded from the
     * record's repository.
     */
    fun fromFriendPhoto(data: EventPhotoRecord) = EventPhotoVO(
            photo = PhotoVO().fromPhotoData(data.photoRepository.loadPhoto(data.photoId, data.albumId))
    )
}
