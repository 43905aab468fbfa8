/*
 * Caches guest lists in the GUESTS table, where each row has a list type, page, position, profile
 * id, visit time and invisible flag. Profiles are filled in through ProfileDataRepository. Every
 * public method locks the shared taborDatabase object. Page replacement deletes and then inserts
 * inside one transaction, so the page never holds a mix of old and new rows. Private overloads
 * take the caller's open transaction, and public ones open and close their own. No listeners are
 * notified.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.structures.GuestData;
import ru.dalmenix.structures.enums.GuestListType;

public class GuestDataRepository extends SqlRepository {
    private final ProfileDataRepository profileDataRepository;

    public GuestDataRepository(TaborDatabase taborDatabase, ProfileDataRepository profileDataRepository) {
        super(taborDatabase);
        this.profileDataRepository = profileDataRepository;
    }

    /**
     * Writes the whole list in one transaction without clearing anything first. Rows that hit an
     * existing key are overwritten by INSERT OR REPLACE.
     */
    public void insertGuestDataList(List<GuestData> guestDataList) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            insertGuestDataList(transaction, guestDataList);
            transaction.close();
        }
    }

    /**
     * Replaces one page of one list: its old rows are deleted and the new ones written in the same
     * transaction. Guests who dropped off that page therefore do not linger.
     */
    public void insertGuestDataList(int page, List<GuestData> guestDataList, GuestListType listType) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            removePage(transaction, page, listType);
            insertGuestDataList(transaction, guestDataList);
            transaction.close();
        }
    }

    /**
     * Returns one page sorted by position, or an empty list. Each row triggers its own profile
     * lookup, and invisible is true only when the stored value is 1.
     */
    public List<GuestData> queryGuestDataList(GuestListType guestListType, int page) {
        synchronized (taborDatabase) {
            List<GuestData> guestDataList = new ArrayList<GuestData>();
            TaborDatabaseCursor c = selectQuery("SELECT " +
                    "PAGE, " +
                    "POSITION, " +
                    "PROFILE_ID, " +
                    "GUEST_TIME, " +
                    "INVISIBLE " +
                    "FROM GUESTS " +
                    "WHERE LIST_TYPE = ? " +
                    "AND PAGE = ? " +
                    "ORDER BY PAGE, POSITION", param(guestListType), param(page));
            while (c.moveToNext()) {
                GuestData guestData = new GuestData();
                guestData.listType = guestListType;
                guestData.page = c.getInt(0);
                guestData.position = c.getInt(1);
                guestData.profileData = profileDataRepository.queryProfileData(c.getLong(2));
                guestData.guestTime = readDateTime(c, 3);
                guestData.invisible = c.getInt(4) == 1;
                guestDataList.add(guestData);
            }
            c.close();
            return guestDataList;
        }
    }

    /**
     * Runs inside the caller's transaction. Each GuestData needs a non-null profileData, because
     * its id is written as PROFILE_ID.
     */
    private void insertGuestDataList(Transaction transaction, List<GuestData> guestDataList) {
        for (GuestData guestData: guestDataList) {
            transaction.execQuery("INSERT OR REPLACE INTO GUESTS(PAGE, POSITION, PROFILE_ID, GUEST_TIME, INVISIBLE, LIST_TYPE)" +
                            " VALUES (?, ?, ?, ?, ?, ?)",
                    param(guestData.page), param(guestData.position), param(guestData.profileData.id),
                    param(guestData.guestTime), param(guestData.invisible), param(guestData.listType));
        }
    }

    /**
     * Uses the caller's transaction, so the delete commits or rolls back together with whatever
     * that transaction also does.
     */
    private void removePage(Transaction transaction, int page, GuestListType listType) {
        transaction.execQuery("DELETE FROM GUESTS WHERE PAGE = ? AND LIST_TYPE = ?",
                param(page), param(listType));
    }

    /**
     * Public form that wraps the page delete in its own transaction.
     */
    public void removePage(int page, GuestListType listType) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            removePage(transaction, page, listType);
            transaction.close();
        }
    }

    public void removeAll(GuestListType listType) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM GUESTS WHERE LIST_TYPE = ?", param(listType));
        }
    }

    /**
     * Removes the profile from the given list only. Its rows in other guest lists stay.
     */
    public void removeGuestData(long profileId, GuestListType listType) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM GUESTS WHERE PROFILE_ID = ? AND LIST_TYPE = ?", param(profileId), param(listType));
        }
    }
}
