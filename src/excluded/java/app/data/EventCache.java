/*
 * Caches feed events and their attached photo records in two database tables, EVENTS and
 * EVENT_PHOTOS, linked by event ID and grouped by page number. Every write runs in a transaction
 * while holding the lock on the shared database object, and loadEvents reads under the same lock.
 * loadEvents walks the EVENTS rows of one page and hands each row to readEvent. readEvent maps the
 * columns by position and then runs a second query through loadPhotos for that event's photos.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import events.EventData;
import events.EventPhotoRecord;
import ru.dalmenix.search2.data.Avatar;

public class EventCache extends BaseRepository {
    private final ProfileDao eventStorage;
    private final PhotoCache photoStorage;

    public EventCache(DatabaseManager databaseManager, ProfileDao eventStorage, PhotoCache photoStorage) {
        super(databaseManager);
        this.eventStorage = eventStorage;
        this.photoStorage = photoStorage;
    }

    /**
     * Maps one row of the loadEvents SELECT to an EventData. Indexes 0 to 14 follow that SELECT's
     * column order, so reordering either side breaks the mapping. Each call runs one more query
     * for photos, so a page of N events costs N+1 queries.
     */
    private EventData readEvent(SafeCursor cursor) {
        EventData event = new EventData(this.eventStorage);
        event.page = cursor.getInt(0);
        event.position = cursor.getInt(1);
        event.id = cursor.getLong(2);
        event.eventType = BaseRepository.readEventType(cursor, 3);
        event.profileFromId = cursor.getLong(4);
        event.profileToId = cursor.getLong(5);
        event.sourceId = cursor.getLong(6);
        event.photo = new Avatar(cursor.getString(7));
        event.albumId = cursor.getLong(8);
        event.message = cursor.getString(9);
        event.putTime = BaseRepository.readDateTime2(cursor, 10);
        event.photoUserId = cursor.getLong(11);
        boolean anonymous = false;
        // Any nonzero stored value counts as anonymous: 1 gives true and 0 gives false, matching
        // what booleanToString wrote in saveEvents.
        if(cursor.getInt(12) != 0) {
            anonymous = true;
        }

        event.anonymous = anonymous;
        event.giftId = cursor.getLong(13);
        event.photoBlockReason = BaseRepository.readPhotoBlockReason(cursor, 14);
        event.photos = this.loadPhotos(event.id);
        return event;
    }

    /**
     * Returns every EVENT_PHOTOS row for the event as a record bound to photoStorage. An event
     * with no photo rows yields an empty list, not null.
     */
    private Collection<EventPhotoRecord> loadPhotos(long eventId) {
        String sql = "SELECT PHOTO_ID, ALBUM_ID FROM EVENT_PHOTOS WHERE EVENT_ID = ?";
        SafeCursor cursor = this.query(sql, BaseRepository.longToString(eventId));
        ArrayList<EventPhotoRecord> photos = new ArrayList<>();
        while(cursor.moveToNext()) {
            EventPhotoRecord photo = new EventPhotoRecord(this.photoStorage);
            photo.albumId = eventId;
            photo.photoId = cursor.getLong(0);
            photo.albumId = cursor.getLong(1);
            photos.add(photo);
        }

        // Closed only after all rows are copied, since the cursor's getters are no longer usable
        // once it is closed.
        cursor.close();
        return photos;
    }

    /**
     * The event row and its photo rows are removed in one transaction under the database lock.
     */
    public void deleteEvent(long eventId) {
        synchronized(this.database) {
            BaseRepository.Transaction transaction = this.newTransaction();
            transaction.execute("DELETE FROM EVENTS WHERE ID = ?", new Object[]{BaseRepository.longToString(eventId)});
            transaction.execute("DELETE FROM EVENT_PHOTOS WHERE EVENT_ID = ?", new Object[]{BaseRepository.longToString(eventId)});
            transaction.close();
        }
    }

    public void deleteAll() {
        synchronized(this.database) {
            BaseRepository.Transaction transaction = this.newTransaction();
            transaction.execute("DELETE FROM EVENTS");
            transaction.execute("DELETE FROM EVENT_PHOTOS");
            transaction.close();
        }
    }

    /**
     * Only EVENTS rows of the page are deleted here; rows in EVENT_PHOTOS keyed by those events'
     * IDs stay in place.
     */
    public void deleteByPage(int page) {
        synchronized(this.database) {
            BaseRepository.Transaction transaction = this.newTransaction();
            transaction.execute("DELETE FROM EVENTS WHERE PAGE = ?", new Object[]{BaseRepository.intToString(page)});
            transaction.close();
        }
    }

    /**
     * INSERT OR REPLACE overwrites a row whose key already exists instead of failing, so saving a
     * page again updates it. item.photo must be non-null because toString is called on it. An
     * event whose photos collection is null writes only its EVENTS row.
     */
    public void saveEvents(Collection<EventData> events) {
        synchronized(this.database) {
            BaseRepository.Transaction transaction = this.newTransaction();
            for(EventData item : events) {
                transaction.execute("INSERT OR REPLACE INTO EVENTS (PAGE, POSITION, ID, EVENT_TYPE, PROFILE_FROM_ID, PROFILE_TO_ID, SOURCE_ID, PHOTO_URL, ALBUM_ID, MESSAGE, PUT_TIME, PHOTO_USER_ID, ANONYMOUS, GIFT_ID, PHOTO_BLOCK_REASON)  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{BaseRepository.intToString(item.page), BaseRepository.intToString(item.position), BaseRepository.longToString(item.id), BaseRepository.eventTypeToString(item.eventType), BaseRepository.longToString(item.profileFromId), BaseRepository.longToString(item.profileToId), BaseRepository.longToString(item.sourceId), BaseRepository.stringValue(item.photo.toString()), BaseRepository.longToString(item.albumId), BaseRepository.stringValue(item.message), BaseRepository.dateTimeToString(item.putTime), BaseRepository.longToString(item.photoUserId), BaseRepository.booleanToString(item.anonymous), BaseRepository.longToString(item.giftId), BaseRepository.photoBlockReasonToString(item.photoBlockReason)});
                Collection<EventPhotoRecord> photos = item.photos;
                if(photos != null) {
                    Iterator<EventPhotoRecord> photoIt = photos.iterator();
                    while(photoIt.hasNext()) {
                        EventPhotoRecord photo = photoIt.next();
                        // Photo rows take the owning event's ID from item, not from the photo
                        // record.
                        transaction.execute("INSERT OR REPLACE INTO EVENT_PHOTOS (EVENT_ID, PHOTO_ID, ALBUM_ID) VALUES (?, ?, ?)", new Object[]{BaseRepository.longToString(item.id), BaseRepository.longToString(photo.photoId), BaseRepository.longToString(photo.albumId)});
                    }
                }
            }
            transaction.close();
        }
    }

    /**
     * Returns one page's events ordered by POSITION; the PAGE term in ORDER BY is constant under
     * the WHERE clause. A page with no rows gives an empty list.
     */
    public List<EventData> loadEvents(int page) {
        List<EventData> events;
        synchronized(this.database) {
            String sql = "SELECT PAGE, POSITION, ID, EVENT_TYPE, PROFILE_FROM_ID, PROFILE_TO_ID, SOURCE_ID, PHOTO_URL, ALBUM_ID, MESSAGE, PUT_TIME, PHOTO_USER_ID, ANONYMOUS, GIFT_ID, PHOTO_BLOCK_REASON FROM EVENTS WHERE PAGE = ? ORDER BY PAGE, POSITION";
            SafeCursor cursor = this.query(sql, BaseRepository.intToString(page));
            events = new ArrayList<>();
            while(cursor.moveToNext()) {
                events.add(this.readEvent(cursor));
            }
            cursor.close();
        }

        return events;
    }
}
