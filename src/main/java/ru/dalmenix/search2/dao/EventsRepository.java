/*
 * Stores events in the EVENTS table by page and position, with each event's photos in EVENT_PHOTOS
 * keyed by event id. getEventsByPage reads one page and maps each row through readEvent, which
 * runs a second query per event for its photos. Inserts write events and photos through one write
 * session. The page read and the writes lock on the shared database object. Event type and block
 * reason are stored as enum ordinals, so reordering those enum constants changes the meaning of
 * rows already stored.
 */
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
     * Reads columns by index in the exact order of getEventsByPage's SELECT, so adding or moving a
     * column there must be mirrored here. It opens its own photo query while the caller's cursor
     * is still open.
     */
    public final EventsState readEvent(SafeCursor cursor) {
        EventsState event = new EventsState(profileRepository);
        event.page = cursor.getInt(0);
        event.position = cursor.getInt(1);
        event.id = cursor.getLong(2);
        // A stored ordinal outside EventType's range throws ArrayIndexOutOfBoundsException.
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

        int reason = cursor.getInt(14);
        event.photoBlockReason = reason == -1 ? null : PhotoBlockReason.values()[reason];
        event.statusUserId = cursor.getLong(15);

        long eventId = event.id;
        // One extra query per event: a page of 20 events costs 21 queries.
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

    /**
     * Writes the events and their photos in one session. A row on the same page and position is
     * replaced; a missing block reason is stored as -1, which readEvent reads back as null.
     */
    public final void insertEventDataList(List<EventsState> items) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
            // Each item needs a non-null type and photo, because their ordinal and toString are
            // called.
            for (EventsState i : items) {
                session.execute("INSERT OR REPLACE INTO EVENTS (PAGE, POSITION, ID, EVENT_TYPE, PROFILE_FROM_ID, PROFILE_TO_ID, SOURCE_ID, PHOTO_URL, ALBUM_ID, MESSAGE, PUT_TIME, PHOTO_USER_ID, ANONYMOUS, GIFT_ID, PHOTO_BLOCK_REASON, STATUS_USER_ID) " +
                                " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        String.valueOf(i.page), String.valueOf(i.position), String.valueOf(i.id), String.valueOf(i.type.ordinal()),
                        String.valueOf(i.profileFromId), String.valueOf(i.profileToId), String.valueOf(i.sourceId), i.photo.toString(),
                        String.valueOf(i.albumId), i.message, formatDateTime(i.putTime), String.valueOf(i.photoUserId),
                        i.anonymous ? "1" : "0", String.valueOf(i.giftId),
                        String.valueOf(i.photoBlockReason == null ? -1 : i.photoBlockReason.ordinal()), String.valueOf(i.statusUserId));
                // A null photo list is allowed and writes no photo rows.
                if (i.photos != null) {
                    for (FriendPhotoData photo : i.photos) {
                        session.execute("INSERT OR REPLACE INTO EVENT_PHOTOS (EVENT_ID, PHOTO_ID, ALBUM_ID) VALUES (?, ?, ?)",
                                String.valueOf(i.id), String.valueOf(photo.photoId), String.valueOf(photo.albumId));
                    }
                }
            }
            } finally {
                // Closed in finally so that the session is released even if a statement throws.
                session.close();
            }
        }
    }

    /** Removes the event and its photo rows. */
    public final void delete(long eventId) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
                // An id with no rows leaves both tables unchanged.
                session.execute("DELETE FROM EVENTS WHERE ID = ?", String.valueOf(eventId));
                session.execute("DELETE FROM EVENT_PHOTOS WHERE EVENT_ID = ?", String.valueOf(eventId));
            } finally {
                session.close();
            }
        }
    }

    /** Removes the EVENTS rows of one page. */
    public final void deletePage(int page) {
        synchronized (database) {
            // A single statement run outside a write session.
            execute("DELETE FROM EVENTS WHERE PAGE = ?", String.valueOf(page));
        }
    }
}
