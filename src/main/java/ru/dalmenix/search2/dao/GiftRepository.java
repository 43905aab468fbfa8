/*
 * Saves a batch of gifts into the GIFTS table, one INSERT OR REPLACE per gift, inside a single
 * write session held under the database lock.
 */
package ru.dalmenix.search2.dao;

import java.util.Collection;

import ru.dalmenix.search2.data.GiftData;

public final class GiftRepository extends BaseDao {
    public GiftRepository(DatabaseManager database) {
        super(database);
    }

    public void saveGifts(Collection<GiftData> gifts) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
            // Booleans are stored as 1 or 0 and the put date through formatDateTime; an empty
            // collection opens and closes the session with no writes.
            for (GiftData gift : gifts) {
                session.execute("INSERT OR REPLACE INTO GIFTS(PAGE, POSITION, GIFT_ID, PROFILE_ID, MSG, PUT_DATE, USER_PROFILE_ID, ANON, DESCRIPTION, URL, PRIV, TITLE, DELETED, VISIBLE, PRICE, ITEM_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        String.valueOf(gift.page),
                        String.valueOf(gift.position),
                        String.valueOf(gift.id),
                        String.valueOf(gift.profileId),
                        gift.message,
                        formatDateTime(gift.putDate),
                        String.valueOf(gift.userProfileId),
                        String.valueOf(gift.anonymous ? 1 : 0),
                        gift.description,
                        gift.imageUrl,
                        String.valueOf((gift.isPrivate ? 1 : 0)),
                        gift.title,
                        String.valueOf((gift.userDeleted ? 1 : 0)),
                        String.valueOf((gift.visible ? 1 : 0)),
                        String.valueOf(gift.price),
                        String.valueOf(gift.shopItemId));
            }
            } finally {
                // Closed in finally, so an insert that throws part-way through still releases the
                // session before the exception leaves saveGifts.
                session.close();
            }
        }
    }
}
