/*
 * Stores friend lists in the FRIENDS table: each row puts a profile id at a page and position
 * within a list type, and FriendData objects are rebuilt by loading each profile from ProfileDao.
 * Public methods do their reads and writes while holding the database monitor. Several of them
 * then post page or list-type notifications through a Handler, so listeners run later on that
 * handler's thread, after the lock has been released. Moving a profile to another list is done as
 * removeProfile followed by insertFriend.
 */
package app.data;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ru.dalmenix.search2.data.FriendData;
import ru.dalmenix.search2.data.enums.FriendListType;

public class FriendsStorage extends BaseRepository {
    private final ProfileDao profileRepository;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * storage, and all listener callbacks are delivered there.
     */
    private final Handler mainHandler = new Handler();

    public interface FriendPageListener {
        void onPageChanged(int page, FriendListType listType);
    }

    public interface FriendListTypeListener {
        void onListTypeChanged(FriendListType listType);
    }

    public FriendsStorage(final DatabaseManager databaseManager,
                          final ProfileDao profileRepository) {
        super(databaseManager);
        this.profileRepository = profileRepository;
    }

    /**
     * HashSets, so the same listener is held only once and notification order is not defined.
     */
    private final HashSet<FriendPageListener> pageListeners = new HashSet<>();
    private final HashSet<FriendListTypeListener> listTypeListeners = new HashSet<>();

    private void notifyListTypeChanged(final FriendListType listType) {
        for (FriendListTypeListener listener : listTypeListeners) {
            listener.onListTypeChanged(listType);
        }
    }

    private void notifyPageChanged(final int page, final FriendListType listType) {
        for (FriendPageListener listener : pageListeners) {
            listener.onPageChanged(page, listType);
        }
    }

    private void postListTypeChanged(final FriendListType listType) {
        mainHandler.post(() -> notifyListTypeChanged(listType));
    }

    private void postPageChanged(final int page, final FriendListType listType) {
        mainHandler.post(() -> notifyPageChanged(page, listType));
    }

    /**
     * Returns the next free page. COALESCE turns an empty list into -1, so the result is 0; a list
     * using pages 0 to 3 gives 4.
     */
    private long queryMaxPage(final FriendListType listType) {
        final SafeCursor cursor = query("SELECT COALESCE(MAX(PAGE), -1) FROM FRIENDS WHERE LIST_TYPE = ?", BaseRepository.friendListTypeToString(listType));

        long pageNum = -1;
        if (cursor.moveToNext()) {
            pageNum = cursor.getInt(0);
        }

        cursor.close();
        return pageNum + 1;
    }

    /**
     * Does not take the lock itself; every caller already holds the database monitor. Each row
     * also loads its profile from ProfileDao.
     */
    private List<FriendData> loadPage(final FriendListType listType, final int page) {
        List<FriendData> result = new ArrayList<>();

        final SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID FROM FRIENDS WHERE LIST_TYPE = ? AND PAGE = ? ORDER BY PAGE, POSITION", BaseRepository.friendListTypeToString(listType), BaseRepository.intToString(page));
        while (cursor.moveToNext()) {
            FriendData data = new FriendData();
            data.page = cursor.getInt(0);
            data.position = cursor.getInt(1);
            data.profileData = profileRepository.loadProfile(cursor.getLong(2));
            data.listType = listType;

            result.add(data);
        }
        cursor.close();
        return result;
    }

    /**
     * Shifts every friend on page 0 down one position, for example positions 0, 1, 2 become 1, 2,
     * 3. It then writes them together with friendData at the page and position the caller set. No
     * notification is posted here.
     */
    private void insertFriend(final FriendData friendData) {
        /* Кого ты добавил, НАХОДИТСЯ НА НУЛЕВОЙ СТРАНИЦЕ */
        final List<FriendData> newResult = loadPage(friendData.listType, 0);
        for (FriendData info : newResult) {
            info.position++;
        }
        newResult.add(friendData);
        replaceAll(newResult);
    }

    private void deleteByPage(final Transaction transaction, final int page, final FriendListType listType) {
        transaction.execute("DELETE FROM FRIENDS WHERE PAGE = ? AND LIST_TYPE = ?", BaseRepository.intToString(page), BaseRepository.friendListTypeToString(listType));
    }

    /**
     * Each row is written with its own page and list type, not with any value from the caller.
     */
    private void writeFriends(final Transaction transaction, final List<FriendData> result) {
        for (FriendData friendData : result) {
            transaction.execute("INSERT OR REPLACE INTO FRIENDS(PAGE, POSITION, PROFILE_ID, LIST_TYPE) VALUES(?,?,?,?)",
                    BaseRepository.intToString(friendData.page),
                    BaseRepository.intToString(friendData.position),
                    BaseRepository.longToString(friendData.profileData.id),
                    BaseRepository.friendListTypeToString(friendData.listType));
        }
    }

    /**
     * Moves every InRequests row into AllFriends at the next free AllFriends page, keeping each
     * row's position. For example, with AllFriends on pages 0 to 2, all moved rows land on page 3.
     * Both list types are then notified.
     */
    public void swapListTypes() {
        synchronized (database) {
            final long pageNum = queryMaxPage(FriendListType.AllFriends);

            execute("UPDATE FRIENDS SET LIST_TYPE = ?, PAGE = ? WHERE LIST_TYPE = ?",
                    BaseRepository.friendListTypeToString(FriendListType.AllFriends),
                    BaseRepository.longToString(pageNum),
                    BaseRepository.friendListTypeToString(FriendListType.InRequests));
        }
        postListTypeChanged(FriendListType.AllFriends);
        postListTypeChanged(FriendListType.InRequests);
    }

    public void setListType(final long profileId, final FriendListType targetListType) {
        synchronized (database) {
            // Does nothing when the profile is already in the target list. Otherwise it moves the
            // profile to page 0, position 0 of the target list. The nested removeProfile and
            // insertFriend calls lock the same monitor again, which Java allows.
            if (findByProfile(profileId).listType != targetListType) {
                removeProfile(profileId);

                FriendData friendData = new FriendData();
                friendData.page = 0;
                friendData.position = 0;
                friendData.listType = targetListType;
                friendData.profileData = profileRepository.loadProfile(profileId);
                insertFriend(friendData);
            }
        }
    }

    public void promoteToFriend(final long profileId) {
        final FriendData parent;
        synchronized (database) {
            // The old page is captured before the move. Afterwards the InRequests page and
            // AllFriends page 0 are notified, whichever list the profile was in before.
            parent = findByProfile(profileId);
            setListType(profileId, FriendListType.AllFriends);
        }
        postPageChanged(parent.page, FriendListType.InRequests);
        postPageChanged(0, FriendListType.AllFriends);
    }

    public void replacePage(final int page, final List<FriendData> friends, final FriendListType listType) {
        synchronized (database) {
            final Transaction transaction = newTransaction();
            // The delete uses the page and list-type parameters, but writeFriends uses each
            // friend's own fields, so a friend that carries another page is written to that page.
            // No listener is notified.
            deleteByPage(transaction, page, listType);
            writeFriends(transaction, friends);
            transaction.close();
        }
    }

    public void deletePage(final int page, final FriendListType listType) {
        synchronized (database) {
            execute("DELETE FROM FRIENDS WHERE PAGE = ? AND LIST_TYPE = ?", BaseRepository.intToString(page), BaseRepository.friendListTypeToString(listType));
        }
    }

    public void replaceAll(final List<FriendData> result) {
        synchronized (database) {
            final Transaction transaction = newTransaction();
            writeFriends(transaction, result);
            transaction.close();
        }
    }

    /**
     * Never returns null, and the profile is loaded even if it has no row. With no row, page,
     * position and listType keep FriendData's defaults; with several rows, only the first is used.
     */
    public FriendData findByProfile(final long profileId) {
        FriendData result;
        synchronized (database) {
            final SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID, LIST_TYPE FROM FRIENDS WHERE PROFILE_ID = ?", BaseRepository.longToString(profileId));
            result = new FriendData();
            result.profileData = profileRepository.loadProfile(profileId);
            if (cursor.moveToFirst()) {
                result.page = cursor.getInt(0);
                result.position = cursor.getInt(1);
                result.listType = BaseRepository.readFriendListType(cursor, 3);
            }
            cursor.close();
        }
        return result;
    }

    public List<FriendData> loadList(final FriendListType listType) {
        synchronized (database) {
            List<FriendData> result = new ArrayList<>();
            // Returns the whole list sorted by page and then position, loading one profile for
            // each row.
            final SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID FROM FRIENDS WHERE LIST_TYPE = ? ORDER BY PAGE, POSITION", BaseRepository.friendListTypeToString(listType));
            while (cursor.moveToNext()) {
                FriendData data = new FriendData();
                data.page = cursor.getInt(0);
                data.position = cursor.getInt(1);
                data.profileData = profileRepository.loadProfile(cursor.getLong(2));
                data.listType = listType;

                result.add(data);
            }
            cursor.close();
            return result;
        }
    }

    public List<FriendData> loadPageOf(final int page, final FriendListType listType) {
        synchronized (database) {
            return loadPage(listType, page);
        }
    }

    public void removeFromRequests(final long profileId) {
        final FriendData friendData;
        synchronized (database) {
            /* получим страничку с контактами, из которых мы удалили */
            friendData = findByProfile(profileId);
            // Deletes the profile's rows in every list type, but only the InRequests page found
            // beforehand is reported.
            execute("DELETE FROM FRIENDS WHERE PROFILE_ID = ?", BaseRepository.longToString(profileId));
        }
        postPageChanged(friendData.page, FriendListType.InRequests);
    }

    public void clearInRequests() {
        synchronized (database) {
            execute("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", BaseRepository.friendListTypeToString(FriendListType.InRequests));
        }
        // Emptying incoming requests also notifies AllFriends listeners.
        postListTypeChanged(FriendListType.AllFriends);
        postListTypeChanged(FriendListType.InRequests);
    }

    public void clearOutRequests() {
        synchronized (database) {
            execute("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", BaseRepository.friendListTypeToString(FriendListType.OutRequests));
        }
        // The whole list is gone, so the list change is reported.
        postListTypeChanged(FriendListType.OutRequests);
    }

    public void removeProfile(final long profileId) {
        final FriendData friendData;
        synchronized (database) {
            /* получим страничку с контактами, из которых мы удалили */
            friendData = findByProfile(profileId);
            execute("DELETE FROM FRIENDS WHERE PROFILE_ID = ?", BaseRepository.longToString(profileId));
        }
        // Reports the page and list of the row found before the delete, so listeners refresh the
        // place the profile was removed from.
        postPageChanged(friendData.page, friendData.listType);
    }

    public void clearList(final FriendListType listType) {
        synchronized (database) {
            execute("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", BaseRepository.friendListTypeToString(listType));
        }
        postListTypeChanged(listType);
    }
}
