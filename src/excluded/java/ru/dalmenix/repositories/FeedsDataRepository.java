/*
 * Keeps feed lists in memory, keyed by an integer feed-type hash, and serves them to Android
 * Paging through one cached DataSource.Factory per hash. As each range loads, like and dislike
 * flags from LIKES_FOR_FEEDS are laid over the posts. Methods that change a cached list invalidate
 * that factory's live sources, so Paging creates new ones and reloads. Create-post drafts and
 * favorites are also stored in SQL, and per-profile shown flags go through SharedDataService.
 * feedsLists and feedsFactory are used under the taborDatabase monitor, and any database change
 * empties the in-memory caches.
 */
package ru.dalmenix.repositories;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.quanotro.utils.SharedDataService;

import ru.dalmenix.repositories.data.feeds.CreatePostData;
import ru.dalmenix.structures.feed.FeedListData;
import ru.dalmenix.structures.feed.FeedPostData;
import ru.dalmenix.structures.feed.InterestData;
import ru.dalmenix.structures.feed.likes.FeedLikesStatus;

public class FeedsDataRepository extends SqlRepository {

    /**
     * Serves positions of one cached list by index. It holds only the hash and looks the list up
     * on each load, so it sees whichever list is cached at that moment.
     */
    private class FeedsDataSource extends PositionalDataSource<FeedListData> {
        private int feedListTypeHash;

        FeedsDataSource(int feedListTypeHash) {
            this.feedListTypeHash = feedListTypeHash;
        }

        /**
         * A hash with no cached list counts as zero items.
         */
        private int computeCount() {
            List<FeedListData> list = feedsLists.get(feedListTypeHash);

            return list != null
                    ? list.size()
                    : 0;
        }

        /**
         * The range is clipped to the cached list, which may have shrunk since the count was
         * taken. Copying detaches the page from later structural edits to the cache. The
         * FeedListData objects are still shared, so bindMyLikes writes into the cached posts.
         */
        private List<FeedListData> loadRangeInternal(int startPosition, int loadCount) {
            List<FeedListData> list = feedsLists.get(feedListTypeHash);

            if (list == null) {
                return Collections.emptyList();
            }

            // Clipping example with 10 cached items: start 8 and count 5 give end 10 and start 8,
            // which is two items. Start 12 gives end 10 and start 10, which is an empty page.
            int end = Math.min(startPosition + loadCount, list.size());
            int start = Math.min(startPosition, end);
            return bindMyLikes(new ArrayList<>(list.subList(start, end)));
        }

        /**
         * Post ids are gathered and looked up in a single query, and each feed then takes the
         * flags of the first row with its id. A post without a stored row keeps the flags it
         * already had. The matching is a nested loop, so its cost grows with page size times row
         * count.
         */
        private List<FeedListData> bindMyLikes(List<FeedListData> feeds) {
            ArrayList<FeedPostData> posts = new ArrayList<>();
            for (int i = 0; i < feeds.size(); i++) {
                posts.add(feeds.get(i).post);
            }

            List<MyLikes> myLikes = queryMyLikesData(posts);

            for (int i = 0; i < feeds.size(); i++) {
                FeedListData feed = feeds.get(i);
                for (int j = 0; j < myLikes.size(); j++) {
                    MyLikes like = myLikes.get(j);
                    if (feed.post.id == like.postId) {
                        feed.post.isLikedByMe = like.isLikedByMe;
                        feed.post.isDislikedByMe = like.isDislikedByMe;
                        break;
                    }
                }
            }

            return feeds;
        }

        /**
         * Count, position, size and range are all read under one lock, so the totals passed to the
         * callback agree with the list at that moment. computeInitialLoadPosition and
         * computeInitialLoadSize are PositionalDataSource helpers that fit the requested position
         * and size to totalCount.
         */
        @Override
        public void loadInitial(LoadInitialParams params, LoadInitialCallback<FeedListData> callback) {
            synchronized (taborDatabase) {
                int totalCount = computeCount();
                int position = computeInitialLoadPosition(params, totalCount);
                int initialLoadSize = computeInitialLoadSize(params, position, totalCount);
                List<FeedListData> list = loadRangeInternal(position, initialLoadSize);
                callback.onResult(list, position, totalCount);
            }
        }
        @Override
        public void loadRange(LoadRangeParams params, LoadRangeCallback<FeedListData> callback) {
            synchronized (taborDatabase) {
                List<FeedListData> list = loadRangeInternal(params.startPosition, params.loadSize);
                callback.onResult(list);
            }
        }
    }

    /**
     * One factory exists per hash. It remembers the sources it created so that a change to the
     * list can invalidate them.
     */
    private class FeedsDataSourceFactory extends DataSource.Factory<Integer, FeedListData> {

        /**
         * Weak references let sources that Paging no longer holds be collected; cleared entries
         * are dropped during invalidate.
         */
        private final ArrayList<WeakReference<FeedsDataSource>> dataSources = new ArrayList<>();
        private final int feedListTypeHash;

        FeedsDataSourceFactory(int feedListTypeHash) {
            this.feedListTypeHash = feedListTypeHash;
        }

        @Override
        public DataSource<Integer, FeedListData> create() {
            FeedsDataSource dataSource = new FeedsDataSource(feedListTypeHash);
            dataSources.add(new WeakReference<>(dataSource));
            return dataSource;
        }

        /**
         * Invalidating a source makes Paging call create() for a new one, which reads the current
         * list. The same sweep prunes references whose sources are gone.
         */
        public void invalidate() {
            synchronized (taborDatabase) {
                for (Iterator<WeakReference<FeedsDataSource>> it = dataSources.iterator(); it.hasNext(); ) {
                    WeakReference<FeedsDataSource> source = it.next();
                    FeedsDataSource dataSource = source.get();
                    if (dataSource != null) {
                        dataSource.invalidate();
                    } else {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Holds the current user's like state for one post, as stored in LIKES_FOR_FEEDS.
     */
    public static class MyLikes {
        private long postId;
        private boolean isLikedByMe;
        private boolean isDislikedByMe;

        /**
         * Converts stored integer flags: exactly 1 counts as true, so 0 or any other value, such
         * as 2, gives false.
         */
        MyLikes(long postId, int isLikedByMe, int isDislikedByMe) {
            this.postId = postId;
            this.isLikedByMe = isLikedByMe == 1;
            this.isDislikedByMe = isDislikedByMe == 1;
        }

        public MyLikes(long postId, boolean isLikedByMe, boolean isDislikedByMe) {
            this.postId = postId;
            this.isLikedByMe = isLikedByMe;
            this.isDislikedByMe = isDislikedByMe;
        }

        public long getPostId() {
            return postId;
        }

        public boolean isLikedByMe() {
            return isLikedByMe;
        }

        public boolean isDislikedByMe() {
            return isDislikedByMe;
        }
    }


    /**
     * Factories are created on demand by feedsDataSourceFactory and kept, so that later
     * invalidations reach the sources Paging is using.
     */
    private final HashMap<Integer, FeedsDataSourceFactory> feedsFactory = new HashMap<>();
    /**
     * Cached feed items per hash. A list stored here may be the caller's own list object, and
     * later merges and removals edit it in place.
     */
    private final HashMap<Integer, List<FeedListData>> feedsLists = new HashMap<>();
    /**
     * getInterests hands out this list itself. clearCache empties it in place, so on a database
     * change a list passed to setInterests is emptied too.
     */
    private List<InterestData> interests = new ArrayList<>();
    private SharedDataService sharedData;

    public List<InterestData> getInterests() {
        return interests;
    }

    public void setInterests(List<InterestData> interestList) {
        this.interests = interestList;
    }

    /**
     * Any database change empties every cache. Factories are dropped as well, so the next
     * feedsDataSourceFactory call for a hash makes a new one.
     */
    public FeedsDataRepository(TaborDatabase database, SharedDataService sharedData) {
        super(database);
        this.sharedData = sharedData;
        database.addOnDatabaseChangedListener(changedDatabase -> clearCache());
    }

    private void clearCache() {
        interests.clear();
        feedsLists.clear();
        feedsFactory.clear();
    }

    /**
     * Saved through SharedDataService as one map from profile id to flag. The weekly and monthly
     * reward classes below follow the same pattern.
     */
    private class FeedsSettingsShownData {
        public Map<Long, Boolean> isShownMap = new HashMap<>();
    }

    /**
     * Returns true only when a stored map exists and maps this profile to true; nothing stored, or
     * an absent profile, gives false.
     */
    public boolean isFeedsSettingsShown(long profileId) {
        synchronized (taborDatabase) {
            FeedsSettingsShownData shownData = sharedData.loadData(FeedsSettingsShownData.class);
            return shownData != null &&
                    shownData.isShownMap.containsKey(profileId) &&
                    shownData.isShownMap.get(profileId);
        }
    }

    /**
     * Load, change and save form one read-modify-write under the monitor, so concurrent calls here
     * don't drop each other's entries. When nothing is stored yet, a new empty map is started.
     */
    public void setIsFeedsSettingsShown(long profileId, boolean value) {
        synchronized (taborDatabase) {
            FeedsSettingsShownData shownData = sharedData.loadData(FeedsSettingsShownData.class);
            if (shownData == null) {
                shownData = new FeedsSettingsShownData();
            }

            shownData.isShownMap.put(profileId, value);
            sharedData.saveData(FeedsSettingsShownData.class, shownData);
        }
    }

    private class AuthorWeekRewardsShownData {
        public Map<Long, Boolean> isShownMap = new HashMap<>();
    }

    /**
     * Uses the same lookup rule as isFeedsSettingsShown, against the weekly map.
     */
    public boolean isAuthorWeekRewardsShown(long profileId) {
        synchronized (taborDatabase) {
            AuthorWeekRewardsShownData shownData = sharedData.loadData(AuthorWeekRewardsShownData.class);
            return shownData != null &&
                    shownData.isShownMap.containsKey(profileId) &&
                    shownData.isShownMap.get(profileId);
        }
    }

    /**
     * Performs the same read-modify-write as setIsFeedsSettingsShown, on the weekly map.
     */
    public void saveIsAuthorWeekRewardsShown(long profileId, boolean value) {
        synchronized (taborDatabase) {
            AuthorWeekRewardsShownData shownData = sharedData.loadData(AuthorWeekRewardsShownData.class);
            if (shownData == null) {
                shownData = new AuthorWeekRewardsShownData();
            }

            shownData.isShownMap.put(profileId, value);
            sharedData.saveData(AuthorWeekRewardsShownData.class, shownData);
        }
    }

    private class AuthorMonthRewardsShownData {
        public Map<Long, Boolean> isShownMap = new HashMap<>();
    }

    /**
     * Uses the same lookup rule as isFeedsSettingsShown, against the monthly map.
     */
    public boolean isAuthorMonthRewardsShown(long profileId) {
        synchronized (taborDatabase) {
            AuthorMonthRewardsShownData shownData = sharedData.loadData(AuthorMonthRewardsShownData.class);
            return shownData != null &&
                    shownData.isShownMap.containsKey(profileId) &&
                    shownData.isShownMap.get(profileId);
        }
    }

    /**
     * Performs the same read-modify-write as setIsFeedsSettingsShown, on the monthly map.
     */
    public void saveIsAuthorMonthRewardsShown(long profileId, boolean value) {
        synchronized (taborDatabase) {
            AuthorMonthRewardsShownData shownData = sharedData.loadData(AuthorMonthRewardsShownData.class);
            if (shownData == null) {
                shownData = new AuthorMonthRewardsShownData();
            }

            shownData.isShownMap.put(profileId, value);
            sharedData.saveData(AuthorMonthRewardsShownData.class, shownData);
        }
    }

    /**
     * Merge example: cached [A, B] plus items [B', C] gives [A, B', C], where B' takes B's index
     * and C is appended. When isInsertToEnd is true, or no list is cached for the hash, items
     * itself becomes the cached list and replaces any old one.
     */
    public void insertFeedsDataList(List<FeedListData> items, int feedListTypeHash, boolean isInsertToEnd) {
        synchronized (taborDatabase) {
            if (feedsLists.containsKey(feedListTypeHash) && !isInsertToEnd) {
                List<FeedListData> currentList = feedsLists.get(feedListTypeHash);
                for(int i = 0; i<items.size(); i++) {
                    FeedListData item = items.get(i);
                    boolean isFound = false;
                    // A duplicate id inside items takes the place of its earlier copy, because
                    // that copy is already in the list when the second one is compared.
                    for(int j = 0; j<currentList.size(); j++) {
                        FeedListData currentListItem = currentList.get(j);
                        if(currentListItem.post.id == item.post.id) {
                            currentList.remove(j);
                            currentList.add(j, item);
                            isFound = true;
                            break;
                        }
                    }

                    if(!isFound) {
                        currentList.add(item);
                    }
                }
            }
            else {
                feedsLists.put(feedListTypeHash, items);
            }

            // Runs after both branches, so Paging reloads after a merge as well as after a
            // replacement.
            invalidate(feedListTypeHash);
        }
    }

    /**
     * Runs as a plain query, not through a Transaction. saveCreatePostData calls it while holding
     * the same monitor, which Java lets a thread re-enter.
     */
    public void deleteCreatePostData(long profileId) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM CREATE_POST_STATE WHERE PROFILE_ID = ?", param(profileId));
        }
    }

    /**
     * Rewrites the profile's draft. Old rows are deleted first, so positions missing from data
     * don't survive, and then each item is stored whole in ITEM with its position.
     */
    public void saveCreatePostData(List<CreatePostData> data, long profileId) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            deleteCreatePostData(profileId);
            for(CreatePostData i: data) {
                transaction.execQuery("INSERT OR REPLACE INTO CREATE_POST_STATE(PROFILE_ID, POSITION, ITEM) VALUES(?, ?, ?)",
                        param(profileId), param(i.position), param(i));
            }
            transaction.close();
        }
    }

    /**
     * Items come back in POSITION order, each rebuilt from the ITEM column by readCreatePostData.
     */
    public List<CreatePostData> loadCreatePostData(long profileId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery("SELECT PROFILE_ID, POSITION, ITEM FROM CREATE_POST_STATE WHERE PROFILE_ID = ? ORDER BY POSITION", param(profileId));
            List<CreatePostData> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(readCreatePostData(cursor, 2));
            }
            cursor.close();
            return result;
        }
    }

    /**
     * Returns the same factory for a hash on every call until clearCache drops it.
     */
    public DataSource.Factory<Integer, FeedListData> feedsDataSourceFactory(int feedListTypeHash) {
        synchronized (taborDatabase) {
            FeedsDataSourceFactory factory = feedsFactory.get(feedListTypeHash);
            if (factory == null) {
                factory = new FeedsDataSourceFactory(feedListTypeHash);
                feedsFactory.put(feedListTypeHash, factory);
            }
            return factory;
        }
    }

    /**
     * Callers must already hold the taborDatabase monitor, as both callers in this class do. A
     * hash with no factory yet has nothing to invalidate.
     */
    private void invalidate(int feedListTypeHash) {
        FeedsDataSourceFactory factory = feedsFactory.get(feedListTypeHash);
        if(factory != null) {
            factory.invalidate();
        }
    }

    /**
     * Updates the first matching post in every cached list, since one post can appear in several
     * feeds. Cached posts take their flags and counts from likesData, while the stored row takes
     * its flags from myLikes.
     */
    public void insertMyLike(FeedLikesStatus likesData, MyLikes myLikes) {
        synchronized (taborDatabase) {
            for (List<FeedListData> list: feedsLists.values()) {
                for (int i = 0; i < list.size(); i++) {
                    FeedListData feed = list.get(i);
                    if (feed.post.id == myLikes.postId) {
                        feed.post.isLikedByMe = likesData.isLikedByMe;
                        feed.post.isDislikedByMe = likesData.isDislikedByMe;
                        feed.post.totalLikeCount = likesData.post.totalLikeCount;
                        feed.post.totalNolikeCount = likesData.post.totalNolikeCount;
                        feed.post.rating = likesData.post.rating;
                        break;
                    }
                }
            }
            Transaction transaction = beginTransaction();
            transaction.execQuery("INSERT OR REPLACE INTO LIKES_FOR_FEEDS(POST_ID, IS_LIKED_BY_ME, IS_DISLIKED_BY_ME) VALUES(?, ?, ?)",
                        param(myLikes.postId), param(myLikes.isLikedByMe), param(myLikes.isDislikedByMe));

            transaction.close();
            // Invalidates every factory, not just one, because the changed post may sit in any
            // list.
            for (Map.Entry<Integer, FeedsDataSourceFactory> data: feedsFactory.entrySet()) {
                data.getValue().invalidate();
            }
        }
    }

    /**
     * Writes the ids straight into the IN clause; for example, posts 5 and 7 give "IN (5, 7)".
     * They are longs, so the text holds only number literals. Posts with no stored row are absent
     * from the result, and the row order follows the database.
     */
    public List<MyLikes> queryMyLikesData(List<FeedPostData> posts) {
        synchronized (taborDatabase) {
            StringBuilder ids = new StringBuilder();
            for(int i=0; i<posts.size(); i++) {
                ids.append(posts.get(i).id);
                if(i < posts.size() - 1) {
                    ids.append(", ");
                }
            }

            TaborDatabaseCursor cursor = selectQuery("SELECT POST_ID, IS_LIKED_BY_ME, IS_DISLIKED_BY_ME FROM LIKES_FOR_FEEDS WHERE POST_ID IN (" + ids + ")");
            List<MyLikes> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(new MyLikes(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2)));
            }
            cursor.close();
            return result;
        }
    }

    /**
     * Marks each id as a favorite in one transaction; an id already stored is replaced with the
     * same flag.
     */
    public void insertPostsInFavorites(List<Long> ids) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            for (int i = 0; i < ids.size(); i++) {

                transaction.execQuery(
                        "INSERT OR REPLACE INTO FAVORITES_POSTS(POST_ID, IS_IN_FAVORITES) " +
                                "VALUES(?, ?)", param(ids.get(i)), param(true));

            }

            transaction.close();
        }
    }

    /**
     * Removes the first cached item with this post id and invalidates that list's sources. The
     * stored favorite row is deleted only when a list is cached for feedListTypeHash.
     */
    public void deletePostFromFavorites(long postId, int feedListTypeHash) {
        synchronized (taborDatabase) {
            List<FeedListData> list = feedsLists.get(feedListTypeHash);
            if(list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).post.id == postId) {
                        list.remove(i);
                        invalidate(feedListTypeHash);
                        break;
                    }
                }

                Transaction transaction = beginTransaction();
                transaction.execQuery("DELETE FROM FAVORITES_POSTS WHERE POST_ID = ?", param(postId));
                transaction.close();
            }
        }
    }

    public boolean queryIsPostInFavorites(long postId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery("SELECT POST_ID, IS_IN_FAVORITES FROM FAVORITES_POSTS WHERE POST_ID = ?", param(postId));
            boolean isInFavorites = false;
            // The last row read decides the result
            while (cursor.moveToNext()) {
                int isInFavoritesInt = cursor.getInt(1);
                // Only a stored value of exactly 1 counts as in favorites; when no row exists at
                // all, the result stays false.
                if (isInFavoritesInt == 1) {
                    isInFavorites = true;
                } else {
                    isInFavorites = false;
                }
            }
            cursor.close();

            return isInFavorites;
        }
    }
}
