/*
 * Stores guest list entries in a GUESTS table, where each row is keyed by page, position and list
 * type and points to a profile by its id. Every public method locks on the shared database object.
 * Writes go through insertGuests inside one transaction. replaceGuests clears a page before
 * inserting, so the page's rows are swapped in a single transaction. Reads turn each stored
 * PROFILE_ID back into profile data through the profile dao, one lookup per row.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.data.GuestData;
import ru.dalmenix.search2.data.enums.GuestListType;

public class GuestStorage extends BaseRepository {

    /**
     * Used only in getGuests, to rebuild each row's profile from its stored PROFILE_ID.
     */
    private final ProfileDao profiles;

    public GuestStorage(DatabaseManager database, ProfileDao profiles) {
        super(database);
        this.profiles = profiles;
    }

    /**
     * A row that clashes with an existing one under the table's constraints replaces it instead of
     * failing. Each guest must carry non-null profileData, because its id is read. An empty list
     * writes nothing.
     */
    private void insertGuests(Transaction transaction, List<GuestData> guests) {
        for (GuestData guest : guests) {
            transaction.execute(
                    "INSERT OR REPLACE INTO GUESTS(PAGE, POSITION, PROFILE_ID, GUEST_TIME, INVISIBLE, LIST_TYPE) VALUES (?, ?, ?, ?, ?, ?)",
                    intToString(guest.page),
                    intToString(guest.position),
                    longToString(guest.profileData.id),
                    dateTimeToString(guest.guestTime),
                    booleanToString(guest.invisible),
                    guestListTypeToString(guest.listType)
            );
        }
    }

    private void deleteGuestsOnPage(Transaction transaction, int page, GuestListType listType) {
        transaction.execute("DELETE FROM GUESTS WHERE PAGE = ? AND LIST_TYPE = ?",
                intToString(page), guestListTypeToString(listType));
    }

    /**
     * Deleting first stops old positions from lingering. For example, if page 2 held 20 guests and
     * the new list has 15, the old rows at positions 16 to 20 go away.
     */
    public void replaceGuests(int page, List<GuestData> guests, GuestListType type) {
        synchronized (database) {
            Transaction transaction = newTransaction();
            deleteGuestsOnPage(transaction, page, type);
            insertGuests(transaction, guests);
            transaction.close();
        }
    }

    /**
     * Nothing is deleted here, so rows already on other pages or positions stay as they are.
     */
    public void saveGuests(List<GuestData> guests) {
        synchronized (database) {
            Transaction transaction = newTransaction();
            insertGuests(transaction, guests);
            transaction.close();
        }
    }

    /**
     * LIST_TYPE is not selected, so each result takes its list type from the argument. Rows come
     * back in position order.
     */
    public List<GuestData> getGuests(GuestListType type, int pageIndex){
        synchronized (database) {
            List<GuestData> result = new ArrayList<>();
            SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID, GUEST_TIME, INVISIBLE FROM GUESTS WHERE " +
                            "LIST_TYPE = ? AND PAGE = ? ORDER BY PAGE, POSITION",
                    guestListTypeToString(type),
                    intToString(pageIndex));
            while (cursor.moveToNext()) {
                GuestData guestData = new GuestData();
                guestData.listType = type;
                guestData.page = cursor.getInt(0);
                guestData.position = cursor.getInt(1);
                // Calls the profile dao once per row.
                guestData.profileData = profiles.loadProfile(cursor.getLong(2));
                guestData.guestTime = readDateTime2(cursor, 3);
                // INVISIBLE is read as true only when it is stored as 1.
                guestData.invisible = cursor.getInt(4) == 1;
                result.add(guestData);
            }
            cursor.close();
            return result;
        }
    }

    public void deleteGuestsOfType(GuestListType type){
        synchronized (database){
            execute("DELETE FROM GUESTS WHERE LIST_TYPE = ?", guestListTypeToString(type));
        }
    }

    public void deleteGuestsOfProfile(long profileId, GuestListType type){
        synchronized (database){
            execute("DELETE FROM GUESTS WHERE PROFILE_ID = ? AND LIST_TYPE = ?", longToString(profileId), guestListTypeToString(type));
        }
    }

    /**
     * Runs the same delete as replaceGuests without inserting anything, which leaves the page
     * empty for that list type.
     */
    public void clearGuestPage(int pageIndex, GuestListType type) {
        synchronized (database){
            Transaction transaction = newTransaction();
            deleteGuestsOnPage(transaction, pageIndex, type);
            transaction.close();
        }
    }
}
