/*
 * Caches friend lists in the FRIENDS table, where each row holds a list type, page, position and
 * profile id, and fills each row's profile through ProfileDataRepository. Every read and write
 * locks the shared taborDatabase object, and multi-row writes go through a transaction that is
 * closed at the end. Methods that change rows announce it to registered listeners, either for one
 * page or for a whole list. These notices are posted to a Handler, so listeners run later on that
 * Handler's thread. Moving a profile (addTo, accept) deletes its row and re-inserts it at page 0,
 * position 0, pushing the rest of page 0 down by one.
 */
package ru.dalmenix.repositories;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ru.dalmenix.structures.FriendData;
import ru.dalmenix.structures.enums.FriendListType;

public class FriendDataRepository extends SqlRepository {

    public interface OnPageChangedListener
    {
        void onPageChanged(int page, FriendListType listType);
    }

    public interface OnListChangedListener
    {
        void onListChanged(FriendListType listType);
    }

    private final ProfileDataRepository profileDataRepository;
    /**
     * The no-arg Handler binds to the Looper of the thread that builds this repository, so every
     * listener callback runs on that thread, and construction fails on a thread without a Looper.
     */
    private final Handler handler = new Handler();
    /**
     * Being sets, registering the same listener twice keeps a single entry, and the order in which
     * listeners are called is not fixed.
     */
    private final HashSet<OnPageChangedListener> onPageChangedListeners = new HashSet<OnPageChangedListener>();
    private final HashSet<OnListChangedListener> onListChangedListeners = new HashSet<OnListChangedListener>();

    public FriendDataRepository(TaborDatabase taborDatabase, ProfileDataRepository profileDataRepository) {
        super(taborDatabase);
        this.profileDataRepository = profileDataRepository;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListeners.remove(listener);
    }

    public void addOnListChangedListener(OnListChangedListener listener) {
        onListChangedListeners.add(listener);
    }

    public void removeOnListChangedListener(OnListChangedListener listener) {
        onListChangedListeners.remove(listener);
    }

    /**
     * Writes all rows in one transaction. A row that hits an existing key through INSERT OR
     * REPLACE overwrites the stored row. No listener is notified.
     */
    public void insertFriendDataList(List<FriendData> friendDatas) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            insertList(transaction, friendDatas);
            transaction.close();
        }
    }

    public List<FriendData> queryFriendsAtPage(int page, FriendListType listType) {
        synchronized (taborDatabase) {
            return queryFriendDataList(listType, page);
        }
    }

    /**
     * Callers must already hold the taborDatabase lock. The result holds only the given page,
     * sorted by position, and is an empty list when the page has no rows.
     */
    private List<FriendData> queryFriendDataList(FriendListType listType, int page) {
        List<FriendData> friendDataList = new ArrayList<FriendData>();
        TaborDatabaseCursor c = selectQuery("SELECT " +
                "PAGE, " +
                "POSITION, " +
                "PROFILE_ID " +
                "FROM FRIENDS " +
                "WHERE LIST_TYPE = ? " +
                "AND PAGE = ? " +
                "ORDER BY PAGE, POSITION", param(listType), param(page));
        while (c.moveToNext()) {
            FriendData friendData = new FriendData();
            friendData.page = c.getInt(0);
            friendData.position = c.getInt(1);
            // Each row costs a separate profile lookup, so a page of n friends makes n extra
            // queries.
            friendData.profileData = profileDataRepository.queryProfileData(c.getLong(2));
            friendData.listType = listType;
            friendDataList.add(friendData);
        }
        c.close();
        return friendDataList;
    }

    /**
     * Reads every page of one list in a single pass, sorted by page and then position, with one
     * profile lookup per row.
     */
    public List<FriendData> queryFriends(FriendListType listType) {
        synchronized (taborDatabase) {
            List<FriendData> friendDataList = new ArrayList<>();
            TaborDatabaseCursor c = selectQuery(
                    "SELECT PAGE, POSITION, PROFILE_ID \n" +
                    "FROM FRIENDS \n" +
                    "WHERE LIST_TYPE = ? \n" +
                    "ORDER BY PAGE, POSITION", 
                    param(listType));
            while (c.moveToNext()) {
                FriendData friendData = new FriendData();
                friendData.page = c.getInt(0);
                friendData.position = c.getInt(1);
                friendData.profileData = profileDataRepository.queryProfileData(c.getLong(2));
                friendData.listType = listType;
                friendDataList.add(friendData);
            }
            c.close();
            return friendDataList;
        }
    }

    /**
     * Always returns a FriendData with its profile looked up, even when the profile has no FRIENDS
     * row. In that case page, position and listType keep the values a new FriendData starts with.
     * If several rows match, only the first is read.
     */
    public FriendData queryFriendData(long profileId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor c = selectQuery(
                    "SELECT PAGE, POSITION, PROFILE_ID, LIST_TYPE FROM FRIENDS " +
                    "WHERE PROFILE_ID = ?", param(profileId));
            FriendData friendData = new FriendData();
            friendData.profileData = profileDataRepository.queryProfileData(profileId);
            if (c.moveToFirst()) {
                friendData.page = c.getInt(0);
                friendData.position = c.getInt(1);
                friendData.listType = readFriendListType(c, 3);
            }
            c.close();
            return friendData;
        }
    }

    /**
     * Does nothing when the profile is already in the target list. Otherwise it deletes every row
     * for the profile, which posts a page notice for the old page, and inserts it at the top of
     * page 0. The nested synchronized calls work because Java monitors are reentrant. addTo posts
     * no notice for the target list itself.
     */
    public void addTo(final long profileId, FriendListType listType) {
        synchronized (taborDatabase) {
            // For a profile with no row, the comparison uses the default listType of a new
            // FriendData.
            FriendData friendData = queryFriendData(profileId);
            if (friendData.listType == listType) {
                return;
            }
            remove(profileId);
            FriendData newFriendData = new FriendData();
            newFriendData.page = 0;
            newFriendData.position = 0;
            newFriendData.listType = listType;
            newFriendData.profileData = profileDataRepository.queryProfileData(profileId);
            // Only page 0 of the target list is shifted. Later pages keep their positions, so page
            // 0 grows by one row.
            insertFriendDataToTop(newFriendData);
        }
    }

    /**
     * Replaces one page in one transaction: its old rows are deleted before the new ones are
     * written. This keeps stale rows that are no longer in the server page from surviving. No
     * notice is sent.
     */
    public void insertPage(int page, List<FriendData> friendDataList, FriendListType listType) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            removeAtPage(transaction, page, listType);
            insertList(transaction, friendDataList);
            transaction.close();
        }
    }

    /**
     * The row is read before it is deleted, so the page and list to report are still known. The
     * notice is posted after the lock is released.
     */
    public void remove(final long profileId) {
        FriendData friendData;
        synchronized (taborDatabase) {
            friendData = queryFriendData(profileId);
            execQuery("DELETE FROM FRIENDS WHERE PROFILE_ID = ?", param(profileId));
        }
        notifyOnPageChangedListener(friendData.page, friendData.listType);
    }

    /**
     * Moves every incoming request into AllFriends, keeping its position and placing all of them
     * on the page after AllFriends' highest page. For example, with AllFriends on pages 0 to 2,
     * the requests land on page 3. findNextPage runs as an argument, still inside the lock.
     */
    public void acceptAllFriends() {
        synchronized (taborDatabase) {
            execQuery(
                    "UPDATE FRIENDS SET LIST_TYPE = ?, PAGE = ? " +
                    "WHERE LIST_TYPE = ?", 
                    param(FriendListType.AllFriends), 
                    param(findNextPage(FriendListType.AllFriends)), 
                    param(FriendListType.InRequests)
            );
        }
        notifyOnListChangedListener(FriendListType.AllFriends);
        notifyOnListChangedListener(FriendListType.InRequests);
    }
    
    /**
     * Deletes every InRequests row, then posts list notices for AllFriends and InRequests.
     */
    public void rejectAllFriends(){
        synchronized (taborDatabase) {
            execQuery("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", param(FriendListType.InRequests));
        }
        notifyOnListChangedListener(FriendListType.AllFriends);
        notifyOnListChangedListener(FriendListType.InRequests);
    }

    public void removeOutRequests() {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", param(FriendListType.OutRequests));
        }
        // The whole list is gone, so the list change is reported.
        notifyOnListChangedListener(FriendListType.OutRequests);
    }

    /**
     * The old row is read first, so the InRequests page that lost the profile can be reported.
     * addTo puts the profile at page 0 of AllFriends, which is why page 0 is reported. These two
     * notices are posted even when addTo returned early because the profile was already in
     * AllFriends.
     */
    public void accept(final long profileId) {
        FriendData friendData;
        synchronized (taborDatabase) {
            friendData = queryFriendData(profileId);
            addTo(profileId, FriendListType.AllFriends);
        }
        notifyOnPageChangedListener(friendData.page, FriendListType.InRequests);
        notifyOnPageChangedListener(0, FriendListType.AllFriends);
    }
    
    /**
     * Deletes the profile's rows whatever their list type, but always reports the old page under
     * InRequests.
     */
    public void reject(final long profileId) {
        FriendData friendData;
        synchronized (taborDatabase) {
            friendData = queryFriendData(profileId);
            execQuery("DELETE FROM FRIENDS WHERE PROFILE_ID = ?", param(profileId));
        }
        notifyOnPageChangedListener(friendData.page, FriendListType.InRequests);
    }

    /**
     * Deletes one page of one list without notifying listeners.
     */
    public void deletePage(int page, FriendListType friendListType) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM FRIENDS WHERE PAGE = ? AND LIST_TYPE = ?", param(page), param(friendListType));
        }
    }
    
    public void removeAll(FriendListType friendListType) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM FRIENDS WHERE LIST_TYPE = ?", param(friendListType));
        }
        notifyOnListChangedListener(friendListType);
    }

    /**
     * Runs inside the caller's transaction. Each FriendData needs a non-null profileData, because
     * its id is written as PROFILE_ID.
     */
    private void insertList(Transaction transaction, List<FriendData> friendDataList) {
        for (FriendData friendData: friendDataList) {
            transaction.execQuery("INSERT OR REPLACE INTO FRIENDS(PAGE, POSITION, PROFILE_ID, LIST_TYPE)" +
                            " VALUES(?,?,?,?)",
                    param(friendData.page), param(friendData.position), param(friendData.profileData.id),
                    param(friendData.listType));
        }
    }

    /**
     * Callers hold the lock. Page 0 of the list is read, each position goes up by one, and the new
     * entry is appended. The whole set is then written back through INSERT OR REPLACE in a new
     * transaction. For example, positions 0, 1, 2 become 1, 2, 3, and the new row takes position
     * 0.
     */
    private void insertFriendDataToTop(FriendData friendData) {
        List<FriendData> friendDataList = queryFriendDataList(friendData.listType, 0);
        for (FriendData data: friendDataList) {
            data.position++;
        }
        friendDataList.add(friendData);
        insertFriendDataList(friendDataList);
    }

    private void removeAtPage(Transaction transaction, int page, FriendListType listType) {
        transaction.execQuery("DELETE FROM FRIENDS WHERE PAGE = ? AND LIST_TYPE = ?", param(page), param(listType));
    }

    /**
     * COALESCE turns an empty list's NULL maximum into -1, so an empty list gives page 0 and a
     * maximum of 4 gives 5.
     */
    private long findNextPage(FriendListType listType) {
        int page = -1;
        TaborDatabaseCursor c = selectQuery("SELECT COALESCE(MAX(PAGE), -1) FROM FRIENDS WHERE LIST_TYPE = ?", param(listType));
        if (c.moveToNext()) {
            page = c.getInt(0);
        }
        c.close();
        return page + 1;
    }

    /**
     * The listener set is read when the Runnable runs, not when it is posted, so a listener added
     * or removed in between is affected.
     */
    private void notifyOnPageChangedListener(final int page, final FriendListType listType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnPageChangedListener onPageChangedListener: onPageChangedListeners) {
                    onPageChangedListener.onPageChanged(page, listType);
                }
            }
        });
    }

    private void notifyOnListChangedListener(final FriendListType listType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnListChangedListener onListChangedListener: onListChangedListeners) {
                    onListChangedListener.onListChanged(listType);
                }
            }
        });
    }
}
