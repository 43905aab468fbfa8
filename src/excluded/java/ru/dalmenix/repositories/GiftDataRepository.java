/*
 * Stores and reads gifts in the GIFTS table, grouped per profile by page and position. Every
 * method locks the shared taborDatabase object, and the bulk insert runs as one transaction. Both
 * readers map the 16 columns by index, in the same order the insert lists them, so the column
 * list, the placeholders and the getter indices must stay in step. Flag columns read back as true
 * only when the stored value is 1. No listeners are notified of changes.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.structures.GiftData;

public class GiftDataRepository extends SqlRepository {

    public GiftDataRepository(TaborDatabase taborDatabase) {
        super(taborDatabase);
    }

    /**
     * Writes one INSERT OR REPLACE per gift inside one transaction. A gift that hits an existing
     * key overwrites the stored row. The 16 params follow the column list order one to one.
     */
    public void insertGiftDatas(Collection<GiftData> giftDatas) {
        synchronized (taborDatabase) {
            Transaction t = beginTransaction();
            for (GiftData giftData: giftDatas) {
                t.execQuery(
                        "INSERT OR REPLACE INTO GIFTS (" +
                                "PAGE, " +
                                "POSITION, " +
                                "GIFT_ID, " +
                                "PROFILE_ID, " +
                                "MSG, " +
                                "PUT_DATE, " +
                                "USER_PROFILE_ID, " +
                                "ANON, " +
                                "DESCRIPTION, " +
                                "URL, " +
                                "PRIV, " +
                                "TITLE, DELETED, VISIBLE, PRICE, ITEM_ID) " +
                                "VALUES(?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?)",
                        param(giftData.page), param(giftData.position), param(giftData.id),
                        param(giftData.profileId), param(giftData.message), param(giftData.putDate),
                        param(giftData.userProfileId), param(giftData.anonymous),
                        param(giftData.description), param(giftData.imageUrl), param(giftData.isPrivate),
                        param(giftData.title), param(giftData.userDeleted), param(giftData.visible), param(giftData.price), param(giftData.shopItemId));
            }
            t.close();
        }
    }

    /**
     * No ORDER BY is used, so rows come back in whatever order the database returns them. The
     * result is an empty list when the page has no gifts.
     */
    public List<GiftData> queryGifts(long profileId, int page) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor c = selectQuery("SELECT " +
                    "PAGE, " +
                    "POSITION, " +
                    "GIFT_ID, " +
                    "PROFILE_ID, " +
                    "MSG, " +
                    "PUT_DATE, " +
                    "USER_PROFILE_ID, " +
                    "ANON, " +
                    "DESCRIPTION, " +
                    "URL, " +
                    "PRIV, " +
                    "TITLE, DELETED, VISIBLE, PRICE, ITEM_ID " +
                    "FROM GIFTS " +
                    "WHERE PROFILE_ID = ? AND PAGE = ?", param(profileId), param(page));
            List<GiftData> giftDatas = new ArrayList<GiftData>();
            while (c.moveToNext()) {
                GiftData giftData = new GiftData();
                giftData.page = c.getInt(0);
                giftData.position = c.getInt(1);
                giftData.id = c.getLong(2);
                giftData.profileId = c.getLong(3);
                giftData.message = c.getString(4);
                // readDateTime is inherited from SqlRepository and rebuilds the value written by
                // param(giftData.putDate).
                giftData.putDate = readDateTime(c, 5);
                giftData.userProfileId = c.getLong(6);
                // Any stored value other than 1, including 0 or another number, reads as false.
                // The same rule applies to the other flag columns.
                giftData.anonymous = c.getInt(7) == 1;
                giftData.description = c.getString(8);
                giftData.imageUrl = c.getString(9);
                giftData.isPrivate = c.getInt(10) == 1;
                giftData.title = c.getString(11);
                giftData.userDeleted = c.getInt(12) == 1;
                giftData.visible = c.getInt(13) == 1;
                giftData.price = c.getInt(14);
                giftData.shopItemId = c.getInt(15);
                giftDatas.add(giftData);
            }
            c.close();
            return giftDatas;
        }
    }
    
    /**
     * Always returns a GiftData. When no row matches, every field keeps the default of a new
     * GiftData. If several rows match, the loop overwrites the fields on each pass, so the last
     * row read wins.
     */
    public GiftData queryGift(long profileId, long giftId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor c = selectQuery("SELECT  " +
                    "PAGE, " +
                    "POSITION, " +
                    "GIFT_ID, " +
                    "PROFILE_ID, " +
                    "MSG, " +
                    "PUT_DATE, " +
                    "USER_PROFILE_ID, " +
                    "ANON, " +
                    "DESCRIPTION, " +
                    "URL, " +
                    "PRIV, " +
                    "TITLE, DELETED, VISIBLE, PRICE, ITEM_ID " +
                    "FROM GIFTS " +
                    "WHERE PROFILE_ID = ? AND GIFT_ID = ?", param(profileId), param(giftId));
            GiftData giftData = new GiftData();
            while (c.moveToNext()) {
                giftData.page = c.getInt(0);
                giftData.position = c.getInt(1);
                giftData.id = c.getLong(2);
                giftData.profileId = c.getLong(3);
                giftData.message = c.getString(4);
                giftData.putDate = readDateTime(c, 5);
                giftData.userProfileId = c.getLong(6);
                giftData.anonymous = c.getInt(7) == 1;
                giftData.description = c.getString(8);
                giftData.imageUrl = c.getString(9);
                giftData.isPrivate = c.getInt(10) == 1;
                giftData.title = c.getString(11);
                giftData.userDeleted = c.getInt(12) == 1;
                giftData.visible = c.getInt(13) == 1;
                giftData.price = c.getInt(14);
                giftData.shopItemId = c.getInt(15);
            }
            c.close();
            return giftData;
        }
    }
    
    /**
     * Removes all gifts of one profile across every page, with no notice to anyone.
     */
    public void deleteGifts(long profileId){
        synchronized (taborDatabase) {
            execQuery("DELETE FROM GIFTS WHERE PROFILE_ID = ?", param(profileId));
        }
    }

    /**
     * Sets the VISIBLE flag on every gift of the profile at once. A single gift cannot be targeted
     * here.
     */
    public void setGiftDatasVisibleStatus(long profileId, boolean visible) {
        synchronized (taborDatabase) {
            execQuery("UPDATE GIFTS SET VISIBLE = ? WHERE PROFILE_ID = ?", param(visible), param(profileId));
        }
    }
}
