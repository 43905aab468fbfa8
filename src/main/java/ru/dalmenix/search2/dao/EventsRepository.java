package ru.dalmenix.search2.dao;

import java.util.ArrayList;
import java.util.List;

import events.EventsState;
import events.FriendPhotoData;
import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.enums.EventType;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;

public final class EventsRepository extends BaseDao {
    public final ProfileDao profileRepository;
    public final PhotoDataRepository photoRepository;

    public EventsRepository(DatabaseManager database, ProfileDao profileRepository, PhotoDataRepository photoRepository) {
        super(database);
        this.profileRepository = profileRepository;
        this.photoRepository = photoRepository;
    }

    /**
     * Column indices 0 to 15 must match the SELECT order in getEventsByPage, from PAGE through
     * STATUS_USER_ID. Event type and block reason are enum ordinals, and an ordinal outside the
     * enum throws ArrayIndexOutOfBoundsException.
     */
    public final EventsState readEvent(SafeCursor cursor) {
        EventsState event = new EventsState(profileRepository);
        event.page = cursor.getInt(0);
        event.position = cursor.getInt(1);
        event.id = cursor.getLong(2);
        event.type = EventType.values()[cursor.getInt(3)];
        event.profileFromId = cursor.getLong(4);
        event.profileToId = cursor.getLong(5);
        event.sourceId = cursor.getLong(6);
        event.photo = new Avatar(cursor.getString(7));
        event.albumId = cursor.getLong(8);
        event.message = cursor.getString(9);
        event.putTime = readDateTime(cursor, 10);
        event.photoUserId = cursor.getLong(11);
        event.anonymous = cursor.getInt(12) != 0;
        event.giftId = cursor.getLong(13);

        // A stored -1 means no block reason and is read as null.
        int reason = cursor.getInt(14);
        event.photoBlockReason = reason == -1 ? null : PhotoBlockReason.values()[reason];
        event.statusUserId = cursor.getLong(15);

        // Runs one extra query per event for its photos. It is not synchronized itself, so it
        // relies on the caller's lock, as in getEventsByPage.
        long eventId = event.id;
        SafeCursor photosCursor = query("SELECT PHOTO_ID, ALBUM_ID FROM EVENT_PHOTOS WHERE EVENT_ID = ?",
                String.valueOf(eventId));
        List<FriendPhotoData> photos = new ArrayList<>();
        while (photosCursor.moveToNext()) {
            FriendPhotoData photoData = new FriendPhotoData(photoRepository);
            photoData.albumId = eventId;
            photoData.photoId = photosCursor.getLong(0);
            photoData.albumId = photosCursor.getLong(1);
            photos.add(photoData);
        }
        photosCursor.close();
        event.photos = photos;
        return event;
    }

    /**
     * Returns an empty list for a page with no events.
     */
    public final ArrayList<EventsState> getEventsByPage(int page) {
        synchronized (database) {
            SafeCursor cursor = query("" +
                    "SELECT PAGE, POSITION, ID, EVENT_TYPE, PROFILE_FROM_ID, PROFILE_TO_ID, SOURCE_ID, PHOTO_URL, ALBUM_ID, MESSAGE, PUT_TIME, PHOTO_USER_ID, ANONYMOUS, GIFT_ID, PHOTO_BLOCK_REASON, STATUS_USER_ID " +
                    "FROM EVENTS WHERE PAGE = ? ORDER BY PAGE, POSITION", String.valueOf(page));
            ArrayList<EventsState> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(readEvent(cursor));
            }
            cursor.close();
            return result;
        }
    }
}
