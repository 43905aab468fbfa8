/*
 * Stores GiftData rows in the GIFTS table and reads them back, either by profile and gift id or by
 * profile and page. Every method synchronizes on the database monitor. The insert binds sixteen
 * values in the same column order that both SELECTs read back by index, so changing a column means
 * changing all three statements and the index reads together. Booleans are stored with
 * booleanToString and read back as the integer value 1 meaning true.
 */
package app.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.search2.data.GiftData;

public class GiftStorage extends BaseRepository {

    public GiftStorage(DatabaseManager dbManager) {
        super(dbManager);
    }

    public void insertGifts(Collection<GiftData> gifts) {
        synchronized (database) {
            // The whole collection is written in one transaction; an empty collection writes
            // nothing. INSERT OR REPLACE lets a row that conflicts with an existing key overwrite
            // it.
            final Transaction transaction = newTransaction();
            for (GiftData gift : gifts) {
                transaction.execute("INSERT OR REPLACE INTO GIFTS(PAGE, POSITION, GIFT_ID, PROFILE_ID, MSG, PUT_DATE, USER_PROFILE_ID, ANON, DESCRIPTION, URL, PRIV, TITLE, DELETED, VISIBLE, PRICE, ITEM_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        BaseRepository.intToString(gift.page),
                        BaseRepository.intToString(gift.position),
                        BaseRepository.longToString(gift.id),
                        BaseRepository.longToString(gift.profileId),
                        BaseRepository.stringValue(gift.message),
                        BaseRepository.dateTimeToString(gift.putDate),
                        BaseRepository.longToString(gift.userProfileId),
                        BaseRepository.booleanToString(gift.anonymous),
                        BaseRepository.stringValue(gift.description),
                        BaseRepository.stringValue(gift.imageUrl),
                        BaseRepository.booleanToString(gift.isPrivate),
                        BaseRepository.stringValue(gift.title),
                        BaseRepository.booleanToString(gift.userDeleted),
                        BaseRepository.booleanToString(gift.visible),
                        BaseRepository.intToString(gift.price),
                        BaseRepository.longToString(gift.shopItemId));
            }
            transaction.close();
        }
    }

    @NonNull
    public GiftData findGift(final long profileId, long giftId) {
        // Never returns null. When no row matches, a fresh GiftData with default values comes
        // back; if several rows match, the loop overwrites the fields and the last row wins.
        GiftData giftData = null;
        synchronized (database) {
            final SafeCursor cursor = query("SELECT PAGE, POSITION, GIFT_ID, PROFILE_ID, MSG, PUT_DATE, USER_PROFILE_ID, ANON, DESCRIPTION, URL, PRIV, TITLE, DELETED, VISIBLE, PRICE, ITEM_ID FROM GIFTS WHERE PROFILE_ID = ? AND GIFT_ID = ?", BaseRepository.longToString(profileId), BaseRepository.longToString(giftId));
            giftData = new GiftData();
            while (cursor.moveToNext()) {
                giftData.page = cursor.getInt(0);
                giftData.position = cursor.getInt(1);

                giftData.id = cursor.getLong(2);
                giftData.profileId = cursor.getLong(3);
                giftData.message = cursor.getString(4);
                giftData.putDate = BaseRepository.readDateTime2(cursor, 5);
                giftData.userProfileId = cursor.getLong(6);
                giftData.anonymous = cursor.getInt(7) == 1;

                giftData.description = cursor.getString(8);
                giftData.imageUrl = cursor.getString(9);
                giftData.isPrivate = cursor.getInt(10) == 1;
                giftData.title = cursor.getString(11);
                giftData.userDeleted = cursor.getInt(12) == 1;
                giftData.visible = cursor.getInt(13) == 1;
                giftData.price = cursor.getInt(14);
                giftData.shopItemId = cursor.getInt(15);
            }
            cursor.close();
        }
        return giftData;
    }

    public List<GiftData> loadGifts(final long profileId, final int page) {
        final List<GiftData> result;
        synchronized (database) {
            // Has no ORDER BY, so row order is whatever SQLite returns; callers can sort by the
            // position field.
            final SafeCursor query = query("SELECT PAGE, POSITION, GIFT_ID, PROFILE_ID, MSG, PUT_DATE, USER_PROFILE_ID, ANON, DESCRIPTION, URL, PRIV, TITLE, DELETED, VISIBLE, PRICE, ITEM_ID FROM GIFTS WHERE PROFILE_ID = ? AND PAGE = ?", BaseRepository.longToString(profileId), BaseRepository.intToString(page));
            result = new ArrayList<>();
            while (query.moveToNext()) {
                GiftData giftData = new GiftData();
                giftData.page = query.getInt(0);
                giftData.position = query.getInt(1);

                giftData.id = query.getLong(2);
                giftData.profileId = query.getLong(3);
                giftData.message = query.getString(4);
                giftData.putDate = BaseRepository.readDateTime2(query, 5);
                giftData.userProfileId = query.getLong(6);
                giftData.anonymous = query.getInt(7) == 1;

                giftData.description = query.getString(8);
                giftData.imageUrl = query.getString(9);
                giftData.isPrivate = query.getInt(10) == 1;
                giftData.title = query.getString(11);
                giftData.userDeleted = query.getInt(12) == 1;
                giftData.visible = query.getInt(13) == 1;
                giftData.price = query.getInt(14);
                giftData.shopItemId = query.getInt(15);

                result.add(giftData);
            }
            query.close();
        }
        return result;
    }

    public void setGiftVisible(final long profileId, final boolean visible) {
        synchronized (database) {
            // Sets VISIBLE on every gift of the profile at once, not on a single gift.
            execute("UPDATE GIFTS SET VISIBLE = ? WHERE PROFILE_ID = ?", BaseRepository.booleanToString(visible), BaseRepository.longToString(profileId));
        }
    }
}
