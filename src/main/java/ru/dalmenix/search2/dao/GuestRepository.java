/*
 * Writes and deletes guest entries in the GUESTS table, selected by list type and profile id, with
 * each delete run under the database lock.
 */
package ru.dalmenix.search2.dao;

import java.util.List;

import ru.dalmenix.search2.data.GuestData;
import ru.dalmenix.search2.data.enums.GuestListType;

public final class GuestRepository extends BaseDao {

    public final ProfileDao profileRepository;

    public GuestRepository(DatabaseManager database, ProfileDao profileRepository) {
        super(database);
        this.profileRepository = profileRepository;
    }

    /**
     * Uses the caller's session without closing it; LIST_TYPE is stored as the enum ordinal, so
     * reordering GuestListType constants would change what stored rows mean.
     */
    public static void insertGuests(WriteSession session, List<GuestData> guests) {
        for (GuestData item : guests) {
            session.execute("INSERT OR REPLACE INTO GUESTS(PAGE, POSITION, PROFILE_ID, GUEST_TIME, INVISIBLE, LIST_TYPE) VALUES (?, ?, ?, ?, ?, ?)",
                    String.valueOf(item.page),
                    String.valueOf(item.position),
                    String.valueOf(item.profileData.id),
                    formatDateTime(item.guestTime),
                    String.valueOf((item.invisible ? 1 : 0)),
                    String.valueOf(item.listType.ordinal()));
        }
    }

    public void deleteGuestsByType(GuestListType type) {
        synchronized (this.database) {
            execute("DELETE FROM GUESTS WHERE LIST_TYPE = ?", String.valueOf(type.ordinal()));
        }
    }

    /**
     * Removes the profile from one list only; its rows under other list types stay. Neither delete
     * notifies any listener.
     */
    public void deleteGuest(long profileId, GuestListType listType) {
        synchronized (this.database) {
            execute("DELETE FROM GUESTS WHERE PROFILE_ID = ? AND LIST_TYPE = ?",
                    String.valueOf(profileId),
                    String.valueOf(listType.ordinal()));
        }
    }
}
