/*
 * Keeps each feed in memory as a list keyed by feed id and serves it to Android paging through
 * FeedSubscription factories. Each factory creates FeedPagingSource instances and invalidates them
 * when that feed changes. updateFeed and hidePost change the cached data and call
 * notifyFeedChanged, which makes the pager reload its pages from feedLists. Hidden post ids, and
 * the "shown" flags for month rewards, week rewards and feed settings, are saved through
 * SharedDataService; each kind of flag is a map keyed by author id. Like and dislike flags are
 * read from the LIKES_FOR_FEEDS table and merged into the posts each time a page loads. Most reads
 * and writes lock on the database object.
 */
package ru.dalmenix.search2.dao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.dalmenix.search2.data.feed.FeedListData;
import ru.dalmenix.search2.data.feed.FeedPostData;
import ru.dalmenix.search2.data.feed.InterestData;
import ru.dalmenix.search2.utils.utils.GsonStored;
import ru.dalmenix.search2.utils.utils.SharedDataService;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.annimon.stream.Stream;

public final class FeedsDataRepository extends BaseDao {
    /**
     * notifyFeedChanged does nothing for a feed id that has no entry here.
     */
    public final HashMap<Integer, FeedSubscription> feedObservers = new HashMap<>();
    /**
     * Holds every cached item of a feed, including hidden posts; hidden posts are filtered out
     * each time the list is read.
     */
    public final HashMap<Integer, List<FeedListData>> feedLists = new HashMap<>();
    public List<InterestData> interests = new ArrayList<>();

    public final SharedDataService sharedData;

    public final RepoConfig config;
    /**
     * This is the same set object as config.hidePosts, so adding an id here and then saving config
     * makes the change persist.
     */
    public final Set<Long> hidePosts;

    public FeedsDataRepository(DatabaseManager dataBaseManager, SharedDataService sharedData) {
        super(dataBaseManager);
        this.sharedData = sharedData;

        dataBaseManager.addReopenListener(new FeedsClearCallback(this));

        // On first run no config has been saved yet, so a fresh one is saved immediately and later
        // loads find it.
        RepoConfig tempConfig = sharedData.loadData(RepoConfig.class);
        if (tempConfig == null) {
            tempConfig = new RepoConfig();
            sharedData.saveData(RepoConfig.class, tempConfig);
        }
        config = tempConfig;
        hidePosts = config.hidePosts;
    }

    public final void clearCreatePostState(long userId) {
        synchronized (database) {
            execute("DELETE FROM CREATE_POST_STATE WHERE PROFILE_ID = ?", String.valueOf(userId));
        }
    }

    public final void hidePost(long postId) {
        synchronized (database) {
            // Adding an id that is already in the set changes nothing, but the config is saved
            // again anyway.
            hidePosts.add(postId);
            sharedData.saveData(RepoConfig.class, config);
        }
        // Every subscribed feed is notified, because a hidden post may appear in any feed.
        Iterator iterator = Stream.of(feedObservers.keySet()).iterator();
        while (iterator.hasNext()) {
            notifyFeedChanged((Integer) iterator.next());
        }
    }

    /**
     * The elements of feedData are cast to FeedListData, so any other element type fails with a
     * ClassCastException.
     */
    public final void updateFeed(int feedId, List feedData, boolean fullUpdate) {
        synchronized (database) {
            // With no cached list, or on a full update, the caller's list object itself is stored,
            // so later merges for this feed will modify that same list.
            if (!feedLists.containsKey(feedId) || fullUpdate) {
                feedLists.put(feedId, feedData);
            } else {
                List<FeedListData> lastFeedList = feedLists.get(feedId);

                // Replace cached items with the same post id in place, append the rest
                loop:
                for (int i = 0; i < feedData.size(); ++i) {
                    FeedListData itemInFeedData = (FeedListData) feedData.get(i);
                    for (int j = 0; j < lastFeedList.size(); ++j) {
                        FeedListData elementInCache = lastFeedList.get(j);
                        // Items are matched by post id. For example, a cache of [A1, B2] merged
                        // with [B2', C3] becomes [A1, B2', C3].
                        if (elementInCache.post.id == itemInFeedData.post.id) {
                            // Removing and then inserting at index j keeps the replaced item in
                            // its old position.
                            lastFeedList.remove(j);
                            lastFeedList.add(j, itemInFeedData);
                            // Only the first cached item with a matching id is replaced; the
                            // incoming item is then not appended.
                            continue loop;
                        }
                    }
                    lastFeedList.add(itemInFeedData);
                }
            }
            // Observers are notified while the lock is still held, after the cache has been
            // updated.
            notifyFeedChanged(feedId);
        }
    }

    public final void saveFavorites(List<Long> ids) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
                for (int i = 0; i < ids.size(); ++i) {
                    // Each id is stored with the flag 1; INSERT OR REPLACE makes a repeated id
                    // overwrite its existing row instead of failing.
                    session.execute("INSERT OR REPLACE INTO FAVORITES_POSTS(POST_ID, IS_IN_FAVORITES) VALUES(?, ?)", String.valueOf(ids.get(i).longValue()), String.valueOf(1));
                }
            } finally {
                // The session is closed even if one of the inserts throws.
                session.close();
            }
        }
    }

    /**
     * Takes no lock itself; FeedSubscription.notifyObservers takes the database lock.
     */
    public final void notifyFeedChanged(int feedId) {
        FeedSubscription subscription = feedObservers.get(feedId);
        if (subscription != null) {
            subscription.notifyObservers();
        }
    }

    public final boolean isAuthorMonthRewardShown(long authorId) {
        synchronized (database) {
            final AuthorMonthRewardsShownData data = sharedData.loadData(AuthorMonthRewardsShownData.class);
            // The containsKey check keeps get from unboxing a null value; an author who was never
            // marked reads as false.
            return data != null
                    && data.isShownMap.containsKey(authorId)
                    && data.isShownMap.get(authorId);
        }
    }

    public final boolean isAuthorWeekRewardShown(long authorId) {
        synchronized (database) {
            final AuthorWeekRewardsShownData data = sharedData.loadData(AuthorWeekRewardsShownData.class);
            return data != null
                    && data.isShownMap.containsKey(authorId)
                    && data.isShownMap.get(authorId);
        }
    }

    public final boolean isFeedsSettingsShown(long authorId) {
        synchronized (database) {
            final FeedsSettingsShownData data = sharedData.loadData(FeedsSettingsShownData.class);
            return data != null
                    && data.isShownMap.containsKey(authorId)
                    && data.isShownMap.get(authorId);
        }
    }

    /**
     * The post ids are joined into an IN list, e.g. posts 5 and 7 give "IN (5, 7)". A post with no
     * row in the table gets no LikeState.
     */
    public final ArrayList<LikeState> loadLikeStates(List<FeedPostData> posts) {
        synchronized (database) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < posts.size(); ++i) {
                builder.append(posts.get(i).id);
                if (i < posts.size() - 1) {
                    builder.append(", ");
                }
            }

            String query = "SELECT POST_ID, IS_LIKED_BY_ME, IS_DISLIKED_BY_ME FROM LIKES_FOR_FEEDS WHERE POST_ID IN ("
                    + builder
                    + ")";

            SafeCursor cursor = query(query);

            ArrayList<LikeState> likeStates = new ArrayList<>();

            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                int isLike = cursor.getInt(1);
                int isDislike = cursor.getInt(2);
                FeedsDataRepository.LikeState item = new FeedsDataRepository.LikeState();
                item.postId = id;
                // A stored 1 means true; any other value means false.
                item.isLikedByMe = (isLike == 1);
                item.isDislikedByMe = (isDislike == 1);
                likeStates.add(item);
            }

            cursor.close();

            return likeStates;
        }
    }

    public final void markAuthorMonthRewardShown(long authorId) {
        synchronized (database) {
            // The map is created on the first mark and saved in full after each put.
            AuthorMonthRewardsShownData data = sharedData.loadData(AuthorMonthRewardsShownData.class);
            if (data == null) {
                data = new AuthorMonthRewardsShownData();
            }
            data.isShownMap.put(authorId, true);
            sharedData.saveData(AuthorMonthRewardsShownData.class, data);
        }
    }

    public final void markAuthorWeekRewardShown(long authorId) {
        synchronized (database) {
            AuthorWeekRewardsShownData data = sharedData.loadData(AuthorWeekRewardsShownData.class);
            if (data == null) {
                data = new AuthorWeekRewardsShownData();
            }
            data.isShownMap.put(authorId, true);
            sharedData.saveData(AuthorWeekRewardsShownData.class, data);
        }
    }

    public final void markFeedsSettingsShown(long authorId) {
        synchronized (database) {
            FeedsSettingsShownData data = sharedData.loadData(FeedsSettingsShownData.class);
            if (data == null) {
                data = new FeedsSettingsShownData();
            }
            data.isShownMap.put(authorId, true);
            sharedData.saveData(FeedsSettingsShownData.class, data);
        }
    }

    /**
     * Holds the set of hidden post ids; the whole object is saved again after every change.
     */
    @GsonStored
    public static class RepoConfig {
        private final Set<Long> hidePosts = new HashSet<>();

        private RepoConfig() {
        }
    }

    @GsonStored
    public class AuthorMonthRewardsShownData {
        public Map<Long, Boolean> isShownMap = new HashMap<>();

        private AuthorMonthRewardsShownData() {
        }
    }

    @GsonStored
    public class AuthorWeekRewardsShownData {
        public Map<Long, Boolean> isShownMap = new HashMap<>();

        private AuthorWeekRewardsShownData() {
        }
    }

    @GsonStored
    public class FeedsSettingsShownData {
        public Map<Long, Boolean> isShownMap = new HashMap<>();

        private FeedsSettingsShownData() {
        }
    }

    /**
     * One row of LIKES_FOR_FEEDS, used to copy like and dislike flags onto posts.
     */
    public static final class LikeState {
        public long postId;
        public boolean isLikedByMe;
        public boolean isDislikedByMe;
    }

    /**
     * Paging factory for one feed. Each call to create gives a new source and records it through a
     * weak reference, so notifyObservers can invalidate it without keeping it in memory.
     */
    public final class FeedSubscription extends DataSource.Factory<Integer, FeedListData> {
        public final FeedsDataRepository repository = FeedsDataRepository.this;
        public final ArrayList<WeakReference<FeedPagingSource>> notifyObservers = new ArrayList<>();
        public final int feedId;

        public FeedSubscription(int feedId) {
            this.feedId = feedId;
        }

        @Override
        public final DataSource<Integer, FeedListData> create() {
            FeedPagingSource source = new FeedPagingSource(feedId);
            synchronized (database) {
                notifyObservers.add(new WeakReference<>(source));
            }
            return source;
        }

        // Invalidates live sources and drops the collected ones
        public final void notifyObservers() {
            // Cleared references are removed during the same pass that invalidates the live
            // sources.
            synchronized (database) {
                for (Iterator<WeakReference<FeedPagingSource>> iterator = notifyObservers.iterator(); iterator.hasNext(); ) {
                    WeakReference<FeedPagingSource> ref = iterator.next();
                    FeedPagingSource source = ref.get();
                    if (source != null) {
                        source.invalidate();
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Positional source that reads one feed's cached list. Its total count is the number of items
     * left after hidden posts are filtered out.
     */
    public final class FeedPagingSource extends PositionalDataSource<FeedListData> {
        public final FeedsDataRepository repository = FeedsDataRepository.this;
        public final int feedId;

        public FeedPagingSource(int feedId) {
            super();
            this.feedId = feedId;
        }

        @Override
        public final void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback callback) {
            synchronized (database) {
                int totalCount;
                {
                    int cnt = 0;
                    // A feed that was never updated has no list, so the total count is 0.
                    ArrayList<FeedListData> cached = getCachedItems();
                    if (cached != null) {
                        cnt = cached.size();
                    }
                    totalCount = cnt;
                }
                int position = params.requestedStartPosition;
                int requestedLoadSize = params.requestedLoadSize;
                int pageSize = params.pageSize;
                int computedPageSize = pageSize;
                // Align the start to a page boundary, clamped so the last page stays full
                int pageStart = position / computedPageSize * computedPageSize;
                int lastPageStart = (totalCount - requestedLoadSize + pageSize - 1) / pageSize * computedPageSize;
                // Example: total 45, load size 30, page size 10, position 37. pageStart is 30,
                // lastPageStart is (45-30+9)/10*10 = 20, so loading starts at 20. With a total of
                // 0, lastPageStart is negative and pageStart becomes 0.
                pageStart = Math.max(0, Math.min(lastPageStart, pageStart));

                // The count is capped at what remains, e.g. min(45-20, 30) loads 25 items.
                List<FeedListData> listData = loadItems(pageStart, Math.min(totalCount - pageStart, params.requestedLoadSize));

                callback.onResult(listData, pageStart, totalCount);
            }
        }

        @Override
        public final void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback callback) {
            synchronized (database) {
                callback.onResult(loadItems(params.startPosition, params.loadSize));
            }
        }

        /**
         * Returns a new filtered copy, or null when the feed has no list, so callers can tell
         * "never loaded" apart from "empty".
         */
        public final ArrayList<FeedListData> getCachedItems() {
            List<FeedListData> cached = feedLists.get(feedId);
            if (cached == null) {
                return null;
            }
            return new ArrayList<>(Stream.of(cached)
                    .filter(new FeedPostNotHiddenFilter(this))
                    .toList());
        }

        public final List<FeedListData> loadItems(int startPosition, int loadSize) {
            ArrayList<FeedListData> elements = getCachedItems();
            if (elements == null) {
                return Collections.emptyList();
            }

            ArrayList<FeedListData> listToPage = new ArrayList<>(Stream.of(elements)
                    .filter(new FeedPostNotHiddenFilter(this))
                    .toList());

            // Both bounds are clamped to the list size. With 25 items, start 20 and size 10 give
            // items 20 to 24; start 30 gives an empty list.
            loadSize = Math.min(startPosition + loadSize, listToPage.size());
            startPosition = Math.min(startPosition, loadSize);
            ArrayList<FeedListData> result = new ArrayList<>(listToPage.subList(startPosition, loadSize));

            ArrayList<FeedPostData> posts = new ArrayList<>();
            for (int i = 0; i < result.size(); ++i) {
                posts.add(result.get(i).post);
            }

            // Like states are read fresh from the database on every load; posts without a row keep
            // their current flags.
            ArrayList<FeedsDataRepository.LikeState> likeStates = loadLikeStates(posts);

            for (int i = 0; i < result.size(); ++i) {
                FeedListData feedListData = result.get(i);
                for (int j = 0; j < likeStates.size(); ++j) {
                    FeedsDataRepository.LikeState item = likeStates.get(j);
                    if (feedListData.post.id == item.postId) {
                        // The result list holds the same post objects as the cache, so these flags
                        // also change the cached posts.
                        feedListData.post.isLikedByMe = item.isLikedByMe;
                        feedListData.post.isDislikedByMe = item.isDislikedByMe;
                        break;
                    }
                }
            }
            return result;
        }
    }
}
