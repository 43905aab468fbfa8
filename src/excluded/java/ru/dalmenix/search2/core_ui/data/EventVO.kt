/*
 * Holds one event for the UI as an immutable value marked stable for Compose. It is built from an
 * EventData record by copying its fields onto an instance, with the nested profiles and photos
 * converted by their own makeBy methods.
 */
package ru.dalmenix.search2.core_ui.data

import androidx.compose.runtime.Stable
import org.joda.time.DateTime
import ru.dalmenix.search2.dao.data.EventData
import ru.dalmenix.search2.data.enums.EventType
import ru.dalmenix.search2.data.enums.PhotoBlockReason

@Stable
data class EventVO(
    val id: Long = 0,
    val time: DateTime = DateTime(),
    val page: Int = 0,
    val position: Int = 0,
    val eventType: EventType = EventType.Unknown,
    val profileFrom: ProfileVO = ProfileVO(),
    val profileTo: ProfileVO = ProfileVO(),
    val photos: List<EventPhotoVO> = listOf(),
    val sourceId: Long = 0L,
    val albumId: Long = 0L,
    val photoUrl: String? = null,
    val message: String? = null,
    val anonymous: Boolean = false,
    val blockReason: PhotoBlockReason? = null
) {
    /**
     * Returns a new object through copy and leaves the receiver unchanged. Every field is
     * overwritten, so the receiver's own values never reach the result. putTime is stored as time,
     * and photoUrl goes through toSmall.
     */
    fun makeByEventData(data: EventData): EventVO {
        return copy(
            id = data.id,
            time = data.putTime,
            page = data.page,
            position = data.position,
            eventType = data.eventType,
            profileFrom = ProfileVO().makeByProfileData(data.profileFrom),
            profileTo = ProfileVO().makeByProfileData(data.profileTo),
            photos = data.friendPhotos.map { EventPhotoVO().makeByEventPhotoData(it) },
            sourceId = data.sourceId,
            albumId = data.albumId,
            photoUrl = data.photoUrl.toSmall(),
            message = data.message,
            anonymous = data.anonymous,
            blockReason = data.blockReason
        )
    }
}
