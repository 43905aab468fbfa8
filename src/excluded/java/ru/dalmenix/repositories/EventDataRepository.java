/*
 * Stores paged event records in the EVENTS table and each event's friend photos in EVENT_PHOTOS,
 * then rebuilds EventData objects from those rows. Writes and deletes run inside a transaction,
 * and every public method holds the taborDatabase monitor for its whole run. Reading a page turns
 * each EVENTS row into an EventData through eventFromCursor. That method then issues one more
 * query for the event's photo rows, so the lock taken by queryEventDatas also covers those nested
 * reads.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.repositories.data.EventData;
import ru.dalmenix.repositories.data.EventPhotoData;
import ru.dalmenix.structures.Avatar;

public class EventDataRepository extends SqlRepository
{
    /**
     * Handed to every EventData built here; the repository makes no other use of it.
     */
    private final ProfileDataRepository profileDataRepository;
    /**
     * Handed to every EventPhotoData built in queryPhotos; the repository makes no other use of
     * it.
     */
    private final PhotoDataRepository photoDataRepository;

    public EventDataRepository(TaborDatabase taborDatabase,
                               ProfileDataRepository profileDataRepository,
                               PhotoDataRepository photoDataRepository) {
        super(taborDatabase);
        this.profileDataRepository = profileDataRepository;
        this.photoDataRepository = photoDataRepository;
    }

    /**
     * Writes every event and its photos in one transaction. A row that clashes with an existing
     * unique key replaces the old row through INSERT OR REPLACE.
     */
    public void insertEventDataList(Collection<EventData> items) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            for (EventData i : items) {
                transaction.execQuery("INSERT OR REPLACE INTO EVENTS (PAGE, POSITION, ID, EVENT_TYPE, PROFILE_FROM_ID, PROFILE_TO_ID, SOURCE_ID, PHOTO_URL, ALBUM_ID, MESSAGE, PUT_TIME, PHOTO_USER_ID, ANONYMOUS, GIFT_ID) " +
                        " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", param(i.page), param(i.position), param(i.id), param(i.eventType),
                        param(i.profileIdFrom), param(i.profileIdTo), param(i.sourceId), param(i.photoUrl.toString()),
                        param(i.albumId), param(i.message), param(i.putTime), param(i.photoUserId), param(i.anonymous), param(i.giftId));
                // Events without friend photos write no EVENT_PHOTOS rows. Each photo row takes
                // the event's id and the event's albumId.
                if (i.friendPhotos != null) {
                    for (EventPhotoData photo : i.friendPhotos) {
                        transaction.execQuery("INSERT OR REPLACE INTO EVENT_PHOTOS (EVENT_ID, PHOTO_ID, ALBUM_ID) VALUES (?, ?, ?)",
                                param(i.id), param(photo.photoId), param(i.albumId));
                    }
                }
            }
            transaction.close();
        }
    }

    /**
     * Returns the rows of one page in POSITION order. Because the WHERE clause fixes PAGE,
     * ordering on PAGE first changes nothing. A page with no rows yields an empty list.
     */
    public List<EventData> queryEventDatas(int currentPage) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery("SELECT PAGE, POSITION, ID, EVENT_TYPE, PROFILE_FROM_ID, PROFILE_TO_ID, SOURCE_ID, PHOTO_URL, ALBUM_ID, MESSAGE, PUT_TIME, PHOTO_USER_ID, ANONYMOUS, GIFT_ID FROM EVENTS " +
                    " WHERE PAGE = ?" +
                    " ORDER BY PAGE, POSITION",
                    param(currentPage));
            List<EventData> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(eventFromCursor(cursor));
            }
            cursor.close();
            return result;
        }
    }

    /**
     * Column indexes follow the SELECT order in queryEventDatas, so adding or moving a column
     * there means shifting every index here. ANONYMOUS is read as true for any nonzero value.
     */
    private EventData eventFromCursor(TaborDatabaseCursor cursor) {
        EventData result = new EventData(profileDataRepository);
        result.page = cursor.getInt(0);
        result.position = cursor.getInt(1);
        result.id = cursor.getLong(2);
        result.eventType = readEventType(cursor, 3);
        result.profileIdFrom = cursor.getLong(4);
        result.profileIdTo = cursor.getLong(5);
        result.sourceId = cursor.getLong(6);
        result.photoUrl = new Avatar(cursor.getString(7));
        result.albumId = cursor.getLong(8);
        result.message = cursor.getString(9);
        result.putTime = readDateTime(cursor, 10);
        result.photoUserId = cursor.getLong(11);
        result.anonymous = cursor.getInt(12) != 0;
        result.giftId = cursor.getLong(13);
        // Issues one extra query per event row, run while the outer cursor is still open.
        result.friendPhotos = queryPhotos(result.id);
        return result;
    }

    /**
     * Takes no lock of its own. Its only call path is through queryEventDatas, which already holds
     * the taborDatabase monitor. Each photo records the event id passed in.
     */
    private Collection<EventPhotoData> queryPhotos(long eventId) {
        TaborDatabaseCursor cursor = selectQuery("SELECT PHOTO_ID, ALBUM_ID FROM EVENT_PHOTOS WHERE EVENT_ID = ?", param(eventId));
        ArrayList<EventPhotoData> photos = new ArrayList<>();
        while (cursor.moveToNext()) {
            EventPhotoData photo = new EventPhotoData(photoDataRepository);
            photo.eventId = eventId;
            photo.photoId = cursor.getLong(0);
            photo.albumId = cursor.getLong(1);
            photos.add(photo);
        }
        cursor.close();
        return photos;
    }

    /**
     * Removes the event row and its photo rows together in one transaction.
     */
    public void delete(long eventId) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("DELETE FROM EVENTS WHERE ID = ?", param(eventId));
            transaction.execQuery("DELETE FROM EVENT_PHOTOS WHERE EVENT_ID = ?", param(eventId));
            transaction.close();
        }
    }

    public void deleteAll() {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("DELETE FROM EVENTS");
            transaction.execQuery("DELETE FROM EVENT_PHOTOS");
            transaction.close();
        }
    }

    /**
     * Deletes the EVENTS rows of one page in a transaction; EVENT_PHOTOS rows are not touched
     * here.
     */
    public void deletePage(int page) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("DELETE FROM EVENTS WHERE PAGE = ?", param(page));
            transaction.close();
        }
    }
}
