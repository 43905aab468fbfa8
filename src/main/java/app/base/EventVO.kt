/*
 * Builds a display view of an event from stored event state. Both profiles are loaded through the
 * record's profile DAO, each attached photo is loaded through its own repository, and the scalar
 * fields are copied directly.
 */
package app.base

import org.joda.time.DateTime
import ru.dalmenix.search2.data.enums.EventType
import ru.dalmenix.search2.data.enums.PhotoBlockReason
import events.EventsState as EventData

data class EventVO(
    val id: Long = 0,
    val time: DateTime = DateTime(),
    val page: Int = 0,
    val position: Int = 0,
    val eventType: EventType = EventType.Unknown,
    val profileFrom: ProfileVo = ProfileVo(),
    val profileTo: ProfileVo = ProfileVo(),
    val photos: List<EventPhotoVO> = emptyList(),
    val sourceId: Long = 0,
    val albumId: Long = 0,
    val photoUrl: String? = null,
    val message: String? = null,
    val anonymous: Boolean = false,
    val blockReason: PhotoBlockReason? = null
) {
    /**
     * The sourceId is put straight in front of "small.jpg" with no separator, so sourceId 42 gives
     * a file named 42small.jpg.
     */
    fun getGiftImageUrl() = "http://i.photos.example/base/gifts/${sourceId}small.jpg"
    /**
     * Lists every constructor property in declaration order, in the same format as the generated
     * data class output.
     */
    override fun toString(): String {
        return "EventVO(id=$id, time=$time, page=$page, position=$position, eventType=$eventType, profileFrom=$profileFrom, profileTo=$profileTo, photos=$photos, sourceId=$sourceId, albumId=$albumId, photoUrl=$photoUrl, message=$message, anonymous=$anonymous, blockReason=$blockReason)"
    }

    /**
     * Reads nothing from the receiver, so EventVO() is enough to call it. Each call makes two
     * profile loads and one photo load per entry in photos.
     */
    fun fromEventData(data: EventData) = EventVO(
        id = data.id,
        time = data.putTime,
        page = data.page,
        position = data.position,
        eventType = data.type,
        profileFrom = ProfileVo().fromProfileData(
            data = data.profileDao.loadProfile(data.profileFromId)
        ),
        profileTo = ProfileVo().fromProfileData(
            data = data.profileDao.loadProfile(data.profileToId)
        ),
        photos = data.photos.map {
            // Every nested photo event gets eventId 0, because fromFriendPhoto does not set it.
            EventPhotoVO().fromFriendPhoto(it)
        },
        sourceId = data.sourceId,
        albumId = data.albumId,
        photoUrl = data.photo.toSmall(),
        message = data.message,
        anonymous = data.anonymous,
        blockReason = data.photoBlockReason,
    )
}
