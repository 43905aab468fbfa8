/*
 * Keeps friend entries in the FRIENDS table, one row per page, position, profile id and list type,
 * and rebuilds FriendData from those rows with profiles loaded from ProfileDao. Writers lock on
 * the shared database object, and change notices go to a Handler after the lock is released, so
 * listeners run later on the handler's thread rather than inside the write. setFriendListType puts
 * one profile at the head of a list's first page, and reorderFriendLists appends every InRequests
 * entry after the AllFriends list's last page.
 */
package ru.dalmenix.search2.dao;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ui.runtime.helpers.MeasureRunnable;
import ru.dalmenix.search2.data.FriendData;
import ru.dalmenix.search2.data.enums.FriendListType;

public final class FriendListRepository extends BaseDao {

    public interface FriendListChangeListener {
        void onFriendListChanged();
    }

    public interface FriendsChangeListener {
        void onFriendsChanged();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this repository, and every posted notifier runs on that thread.
     */
    public final Handler handler = new Handler();
    public final ProfileDao profileRepository;
    public final HashSet<FriendListChangeListener> listListeners = new HashSet<>();
    public final HashSet<FriendsChangeListener> friendsListeners = new HashSet<>();

    public FriendListRepository(DatabaseManager database, ProfileDao profileRepository) {
        super(database);
        this.profileRepository = profileRepository;
    }

    /**
     * Writes through the caller's session and does not close it, so several calls can share one
     * session; no listener is notified here.
     */
    public static void insertFriends(WriteSession session, List<FriendData> friends) {
        for (FriendData item : friends) {
            session.execute("INSERT OR REPLACE INTO FRIENDS(PAGE, POSITION, PROFILE_ID, LIST_TYPE) VALUES(?,?,?,?)", String.valueOf(item.page), String.valueOf(item.position), String.valueOf(item.profileData.id), friendListTypeToString(item.listType));
        }
    }


    public final void reorderFriendLists() {
        final FriendListType listTo = FriendListType.AllFriends;
        final FriendListType listFrom = FriendListType.InRequests;
        synchronized (database) {
            int toPage = -1;
            // COALESCE turns an empty AllFriends list into -1, so the moved entries land on page
            // 0; with AllFriends pages 0 to 3, MAX is 3 and the InRequests entries move to page 4
            // with their positions kept.
            SafeCursor cursor = query("SELECT COALESCE(MAX(PAGE), -1) FROM FRIENDS WHERE LIST_TYPE = ?", String.valueOf(listTo.ordinal()));
            if (cursor.moveToNext()) {
                toPage = cursor.getInt(0);
            }
            cursor.close();

            execute("UPDATE FRIENDS SET LIST_TYPE = ?, PAGE = ? WHERE LIST_TYPE = ?", friendListTypeToString(listTo), String.valueOf(toPage + 1), friendListTypeToString(listFrom));
        }
        // Both lists are notified, outside the lock, since one gained rows and the other lost all
        // of them.
        notifyListeners(listTo);
        notifyListeners(listFrom);
    }


    public void setFriendListType(final long profileId, FriendListType type) {
        synchronized (this.database) {
            FriendData oldFriend = loadFriend(profileId);
            if (oldFriend.listType != type) {
                // Deletes every row for this profile, whatever its list, and posts a page-removed
                // notice for the page and type read from loadFriend.
                removeFriend(profileId);

                FriendData newFriend = new FriendData();
                newFriend.page = 0;
                newFriend.position = 0;
                newFriend.listType = type;
                newFriend.profileData = profileRepository.loadProfile(profileId);

                ArrayList<FriendData> list = loadFriendPage(newFriend.page, newFriend.listType);
                // The new entry takes page 0, position 0, so every entry already on page 0 of the
                // target list moves down one slot: positions 0, 1, 2 become 1, 2, 3.
                for (FriendData item : list) {
                    item.position += 1;
                }
                list.add(newFriend);

                synchronized (this.database) {
                    WriteSession session = openSession();
                    try {
                        // Rewrites the shifted page plus the new entry in one session; the only
                        // notice posted by this method is the page-removed one from removeFriend,
                        // none for the target list.
                        insertFriends(session, list);
                    } finally {
                        session.close();
                    }
                }
            }

        }
    }

    public void deleteFriendsPage(int page, FriendListType type) {
        synchronized (this.database) {
            // Drops one page of one list and posts no notice, so a caller that needs a refresh
            // must call notifyListeners or notifyPageRemoved itself.
            execute("DELETE FROM FRIENDS WHERE PAGE = ? AND LIST_TYPE = ?", String.valueOf(page), friendListTypeToString(type));
        }
    }

    public final void notifyListeners(FriendListType type) {
        // Returns at once; the refresher runs later on the handler's thread with this repository
        // and the list type.
        Runnable notifier = new FriendListRefresher(this, type);
        handler.post(notifier);
    }

    public final void notifyPageRemoved(int page, FriendListType type) {
        Runnable notifier = new MeasureRunnable(this, page, type);
        handler.post(notifier);
    }

    public FriendData loadFriend(long profileId) {
        synchronized (this.database) {
            FriendData friend = new FriendData();
            friend.profileData = profileRepository.loadProfile(profileId);
            // If no row matches, the returned object keeps the loaded profile and FriendData's own
            // starting page, position and list type.
            SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID, LIST_TYPE FROM FRIENDS WHERE PROFILE_ID = ?", String.valueOf(profileId));
            if (cursor.moveToFirst()) {
                friend.page = cursor.getInt(0);
                friend.position = cursor.getInt(1);
                // LIST_TYPE is read back as an enum index, so a stored value outside the
                // FriendListType range throws ArrayIndexOutOfBoundsException.
                friend.listType = FriendListType.values()[cursor.getInt(3)];
            }
            cursor.close();
            return friend;
        }
    }

    public final ArrayList<FriendData> loadFriendPage(int page, FriendListType type) {
        ArrayList<FriendData> arrayData = new ArrayList<>();
        // Rows come ordered by position within the page, each costing one profile lookup; listType
        // is copied from the argument, not read from the row.
        SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID FROM FRIENDS WHERE LIST_TYPE = ? AND PAGE = ? ORDER BY PAGE, POSITION", friendListTypeToString(type), String.valueOf(page));
        while (cursor.moveToNext()) {
            FriendData friend = new FriendData();
            friend.page = cursor.getInt(0);
            friend.position = cursor.getInt(1);
            long profileId = cursor.getLong(2);
            friend.profileData = profileRepository.loadProfile(profileId);
            friend.listType = type;
            arrayData.add(friend);
        }
        cursor.close();
        return arrayData;
    }

    public final ArrayList<FriendData> loadFriendsByType(FriendListType type) {
        ArrayList<FriendData> arrayData = new ArrayList<>();
        SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID FROM FRIENDS WHERE LIST_TYPE = ? ORDER BY PAGE, POSITION", friendListTypeToString(type));
        while (cursor.moveToNext()) {
            FriendData friend = new FriendData();
            friend.page = cursor.getInt(0);
            friend.position = cursor.getInt(1);
            long profileId = cursor.getLong(2);
            friend.profileData = profileRepository.loadProfile(profileId);
            friend.listType = type;
            arrayData.add(friend);
        }
        cursor.close();
        return arrayData;
    }

    public void removeFriend(long profileId) {
        FriendData friendCrossReference;
        synchronized (this.database) {
            // The row is read before it is deleted, because its page and list type are still
            // needed for the notice once the row is gone.
            friendCrossReference = loadFriend(profileId);
            execute("DELETE FROM FRIENDS WHERE PROFILE_ID = ?", String.valueOf(profileId));
        }
        notifyPageRemoved(friendCrossReference.page, friendCrossReference.listType);
    }

    public void clearFriendList(FriendListType listType) {
        synchronized (this.database) {
            execute("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", friendListTypeToString(listType));
        }
        notifyListeners(listType);
    }
}
