/*
 * Holds the feed in memory by page number and serves it to the Android Paging library through one
 * PageSourceFactory per page, each tracking the PositionalDataSource objects it created through
 * weak references. Mutating calls change the cached lists or the hidden-ID set and then invalidate
 * sources, so the paging library builds new ones that read the current state. PagedSource reads
 * feedByPage, drops hidden post IDs and merges like and dislike flags from the LIKES_FOR_FEEDS
 * table. Favorites, like state and draft-post state sit in database tables, while hidden posts and
 * the post, comment and profile flags persist through SharedDataService. Most access holds the
 * lock on the database object, which data sources also take while loading.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.annimon.stream.Stream;

import ru.dalmenix.search2.data.feed.FeedListData;
import ru.dalmenix.search2.data.feed.FeedPostData;
import ru.dalmenix.search2.data.feed.InterestData;
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.dao.data.feeds.CreatePostData;

public class FeedCache extends BaseRepository {
    private final SharedDataService dataService;
    /**
     * Replaced by setInterests and emptied by clearCache on lifecycle events.
     */
    private List<InterestData> interests;
    /**
     * Lists are edited in place by storeFeedPage, removePost and applyLikeStatus and are read by
     * PagedSource, so every access holds the database lock.
     */
    private final HashMap<Integer, List<FeedListData>> feedByPage;
    private final HiddenPostStore hiddenStore;
    /**
     * Factories are created lazily by sourceFactory and reused, so invalidating a page reaches
     * every source the paging library obtained for it.
     */
    private final HashMap<Integer, PageSourceFactory> pageSources;
    /**
     * Same set object as hiddenStore.ids, so adding an ID here changes what hidePost persists
     * through saveData.
     */
    private Set<Long> hiddenPostIds;

    public FeedCache(DatabaseManager databaseManager, SharedDataService sharedDataService) {

        super(databaseManager);

        this.pageSources = new HashMap<>();
        this.feedByPage = new HashMap<>();
        this.interests = new ArrayList<>();
        this.dataService = sharedDataService;
        // Any database lifecycle event drops cached interests, pages and factories. The factories'
        // live sources are invalidated before the factories are dropped.
        databaseManager.addListener(manager -> onLifecycleEvent(manager));
        // On first run nothing is stored, so an empty store is created and saved at once; later
        // runs reload the IDs hidden before.
        HiddenPostStore store = sharedDataService.loadData(HiddenPostStore.class);
        if(store == null) {
            store = new HiddenPostStore();
            sharedDataService.saveData(HiddenPostStore.class, store);
        }

        this.hiddenStore = store;
        this.hiddenPostIds = store.ids;
    }

    /**
     * Runs with the database lock held, from onLifecycleEvent.
     */
    private void clearCache() {
        this.interests.clear();
        this.feedByPage.clear();
        this.invalidateAll();
        this.pageSources.clear();
    }

    /**
     * A page with no factory yet has no sources reading it, so there is nothing to invalidate.
     */
    private void invalidatePage(int page) {
        PageSourceFactory factory = this.pageSources.get(page);
        if(factory != null) {
            factory.invalidateSources();
        }
    }

    private void invalidateAll() {
        Stream.of(this.pageSources.keySet()).forEach(page -> invalidatePage((int) page));
    }

    private void onLifecycleEvent(DatabaseManager manager) {
        synchronized(this.database) {
            this.clearCache();
        }
    }

    public void deleteCreatePostState(long profileId) {
        synchronized(this.database) {
            this.execute("DELETE FROM CREATE_POST_STATE WHERE PROFILE_ID = ?", new Object[]{BaseRepository.longToString(profileId)});
        }
    }

    /**
     * Removes the first cached item with this post ID and invalidates the page only when one was
     * found. The FAVORITES_POSTS delete runs whenever the page has a cached list, whether or not
     * the post was in it.
     */
    public void removePost(long postId, int page) {
        synchronized(this.database) {
            List<FeedListData> feed = this.feedByPage.get(page);
            if(feed != null) {
                for(int i = 0; i < feed.size(); ++i) {
                    if(feed.get(i).post.id == postId) {
                        feed.remove(i);
                        this.invalidatePage(page);
                        break;
                    }
                }

                BaseRepository.Transaction transaction = this.newTransaction();
                transaction.execute("DELETE FROM FAVORITES_POSTS WHERE POST_ID = ?", new String[]{BaseRepository.longToString(postId)});
                transaction.close();
            }
        }
    }

    /**
     * Returns the same factory for a page on every call; creating it under the lock means
     * concurrent callers share one instance.
     */
    public DataSource.Factory<Integer, FeedListData> sourceFactory(int page) {
        PageSourceFactory factory;
        synchronized(this.database) {
            factory = this.pageSources.get(page);
            if(factory == null) {
                factory = new PageSourceFactory(page);
                this.pageSources.put(page, factory);
            }
        }

        return factory;
    }

    public List<InterestData> getInterests() {
        return this.interests;
    }

    /**
     * Hidden IDs apply to every page, so all factories are invalidated; the set is persisted
     * before that.
     */
    public void hidePost(long postId) {
        synchronized(this.database) {
            this.hiddenPostIds.add(postId);
            this.dataService.saveData(HiddenPostStore.class, this.hiddenStore);
            this.invalidateAll();
        }
    }

    /**
     * Example: stored [A, B] and incoming [B', C] with isLastPage false gives [A, B', C], with B'
     * in B's slot. With isLastPage true, or no list stored yet, the incoming list object itself
     * becomes the page, giving [B', C].
     */
    public void storeFeedPage(List<FeedListData> feed, int page, boolean isLastPage) {
        synchronized(this.database) {
            if(!this.feedByPage.containsKey(page) || isLastPage) {
                this.feedByPage.put(page, feed);
            }
            else {
                // Posts already stored are replaced in place, new ones are appended
                List<FeedListData> storedFeed = this.feedByPage.get(page);
                for(int i = 0; i < feed.size(); ++i) {
                    FeedListData newFeedObj = feed.get(i);
                    boolean isReplaceStoredObj = false;
                    // Linear search per incoming item, so merging costs about incoming × stored
                    // comparisons.
                    for(int replaceIdx = 0; replaceIdx < storedFeed.size(); ++replaceIdx) {
                        if(newFeedObj.post.id == storedFeed.get(replaceIdx).post.id) {
                            isReplaceStoredObj = true;
                            storedFeed.remove(replaceIdx);
                            storedFeed.add(replaceIdx, newFeedObj);
                            break;
                        }
                    }

                    if(!isReplaceStoredObj) {
                        storedFeed.add(newFeedObj);
                    }
                }
            }
            this.invalidatePage(page);
        }
    }

    /**
     * The break leaves only the inner loop, so a post cached on several pages is updated on each.
     * Counts and rating come from status, while the stored row comes from likeState.
     */
    public void applyLikeStatus(FeedLikesStatus status, FeedCache.PostLikeState likeState) {
        synchronized(this.database) {
            Iterator<List<FeedListData>> post_feed = this.feedByPage.values().iterator();
            while(post_feed.hasNext()) {
                List<FeedListData> feed = post_feed.next();
                int count = feed.size();
                for(int i = 0; i < count; ++i) {
                    FeedListData feedData = feed.get(i);
                    if(feedData.post.id != likeState.postId) {
                        continue;
                    }
                    feedData.post.isLikedByMe = status.isLikedByMe;
                    feedData.post.isDislikedByMe = status.isDislikedByMe;
                    feedData.post.totalLikeCount = status.post.totalLikeCount;
                    feedData.post.totalNolikeCount = status.post.totalNolikeCount;
                    feedData.post.rating = status.post.rating;
                    break;
                }
            }

            BaseRepository.Transaction baseRepositoryTransaction = this.newTransaction();
            // PagedSource.attachLikeStatus reads these rows back, so they set the liked and
            // disliked flags seen after the invalidation below.
            baseRepositoryTransaction.execute("INSERT OR REPLACE INTO LIKES_FOR_FEEDS(POST_ID, IS_LIKED_BY_ME, IS_DISLIKED_BY_ME) VALUES(?, ?, ?)", longToString(likeState.postId), booleanToString(likeState.liked), booleanToString(likeState.disliked));
            baseRepositoryTransaction.close();
            Iterator<Map.Entry<Integer, PageSourceFactory>> pageSourceFactory_it = this.pageSources.entrySet().iterator();

            while(pageSourceFactory_it.hasNext()) {
                pageSourceFactory_it.next().getValue().invalidateSources();
            }
        }
    }

    /**
     * Marks each listed ID as a favorite; IDs not in the list keep whatever row they already have.
     */
    public void saveFavorites(List<Long> favorites) {
        synchronized(this.database) {
            BaseRepository.Transaction transaction = this.newTransaction();
            int count = favorites.size();
            for(int i = 0; i < count; ++i) {
                transaction.execute("INSERT OR REPLACE INTO FAVORITES_POSTS(POST_ID, IS_IN_FAVORITES) VALUES(?, ?)", new Object[]{longToString(favorites.get(i).longValue()), booleanToString(true)});
            }

            transaction.close();
        }
    }

    /**
     * Flags are loaded from SharedDataService on each call; with no stored flags or an unknown ID
     * the result is false.
     */
    public boolean isPostFlagged(long id) {
        synchronized(this.database) {
            boolean isFlagged = false;
            PostFlags postFlags = dataService.loadData(PostFlags.class);
            if(postFlags != null && postFlags.values.containsKey(id)) {
                isFlagged = postFlags.values.get(id);
            }
            return isFlagged;
        }
    }

    public boolean isCommentFlagged(long id) {
        synchronized(this.database) {
            boolean isFlagged = false;
            CommentFlags commentFlags = this.dataService.loadData(CommentFlags.class);
            if(commentFlags != null && commentFlags.values.containsKey(id)) {
                isFlagged = commentFlags.values.get(id);
            }
            return isFlagged;
        }
    }

    public boolean isProfileFlagged(long id) {
        synchronized(this.database) {
            boolean isFlagged = false;
            ProfileFlags profileFlags = this.dataService.loadData(ProfileFlags.class);
            if(profileFlags != null && profileFlags.values.containsKey(id)) {
                isFlagged = profileFlags.values.get(id);
            }
            return isFlagged;
        }
    }

    @NonNull
    public List<CreatePostData> loadCreatePostState(long profileId) {
        synchronized(this.database) {
            // Items come back in POSITION order, each deserialized from the ITEM column at index
            // 2.
            SafeCursor safeCursor = this.query("SELECT PROFILE_ID, POSITION, ITEM FROM CREATE_POST_STATE WHERE PROFILE_ID = ? ORDER BY POSITION", new String[]{BaseRepository.longToString(profileId)});
            ArrayList<CreatePostData> createPostItemList = new ArrayList<>();
            while(safeCursor.moveToNext()) {
                createPostItemList.add(BaseRepository.readSerializable(safeCursor, 2));
            }

            safeCursor.close();
            return createPostItemList;
        }
    }

    public boolean isFavorite(long postId) {
        boolean isFav;
        synchronized(this.database) {
            // With no matching row the result stays false.
            isFav = Boolean.FALSE;
            SafeCursor post_state = this.query("SELECT POST_ID, IS_IN_FAVORITES FROM FAVORITES_POSTS WHERE POST_ID = ?", new String[]{BaseRepository.longToString(postId)});
            while(post_state.moveToNext()) {
                // the last row read decides
                isFav = post_state.getInt(1) == 1;
            }
            post_state.close();
            return isFav;
        }
    }

    /**
     * Returns states only for posts that have a stored row, in the order the query yields them,
     * not the order of post_list.
     */
    @NonNull
    public List<PostLikeState> loadLikeStates(List<FeedPostData> post_list) {
        List<PostLikeState> feedList;
        synchronized(this.database) {
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < post_list.size(); ++i) {
                // IDs are numeric and joined into the IN list, so ids 7 and 9 give "IN (7, 9)".
                sb.append(post_list.get(i).id);
                if(i < post_list.size()-1) {
                    sb.append(", ");
                }
            }

            SafeCursor post_state = this.query(("SELECT POST_ID, IS_LIKED_BY_ME, IS_DISLIKED_BY_ME FROM LIKES_FOR_FEEDS WHERE POST_ID IN (" + sb + ")"));
            feedList = new ArrayList<>();

            while(post_state.moveToNext()) {
                FeedCache.PostLikeState likeState = new FeedCache.PostLikeState(post_state.getLong(0), post_state.getInt(1), post_state.getInt(2));
                feedList.add(likeState);
            }
            post_state.close();
        }
        return feedList;
    }

    /**
     * Replaces a profile's draft: old rows are deleted first, then each item is inserted with its
     * own position. The nested synchronized in deleteCreatePostState is fine because Java monitors
     * are reentrant.
     */
    public void saveCreatePostState(List<CreatePostData> list, long profileId) {
        synchronized(this.database) {
            BaseRepository.Transaction transaction = this.newTransaction();
            this.deleteCreatePostState(profileId);
            Iterator<CreatePostData> iterator = list.iterator();
            while(iterator.hasNext()) {
                CreatePostData createPostItemObj = iterator.next();
                transaction.execute("INSERT OR REPLACE INTO CREATE_POST_STATE(PROFILE_ID, POSITION, ITEM) VALUES(?, ?, ?)", new Object[]{longToString(profileId), intToString(createPostItemObj.position), BaseRepository.toBlob(createPostItemObj)});
            }
            transaction.close();
        }
    }

    public void setPostFlag(long id, boolean flag) {
        synchronized(this.database) {
            PostFlags postFlags = this.dataService.loadData(PostFlags.class);
            if(postFlags == null) {
                postFlags = new FeedCache.PostFlags();
            }

            postFlags.values.put(id, flag);
            this.dataService.saveData(PostFlags.class, postFlags);
        }
    }

    public void setCommentFlag(long id, boolean flag) {
        synchronized(this.database) {
            CommentFlags commentFlags = this.dataService.loadData(CommentFlags.class);
            if(commentFlags == null) {
                commentFlags = new FeedCache.CommentFlags();
            }

            commentFlags.values.put(id, flag);
            this.dataService.saveData(CommentFlags.class, commentFlags);
        }
    }

    /**
     * Stores the given list itself, so getInterests returns that same object.
     */
    public void setInterests(List<InterestData> interests) {
        this.interests = interests;
    }

    public void setProfileFlag(long id, boolean flag) {
        synchronized(this.database) {
            ProfileFlags profileFlags = this.dataService.loadData(ProfileFlags.class);
            if(profileFlags == null) {
                profileFlags = new FeedCache.ProfileFlags();
            }

            profileFlags.values.put(id, flag);
            this.dataService.saveData(ProfileFlags.class, profileFlags);
        }
    }

    /**
     * Saved whole through SharedDataService; its set is changed through hiddenPostIds.
     */
    private static class HiddenPostStore {
        private final Set<Long> ids = new HashSet<>();
    }

    /**
     * Maps an ID to its flag; a missing key reads as false in the isFlagged methods.
     */
    private class ProfileFlags {
        public Map<Long, Boolean> values = new HashMap<>();
    }

    private class CommentFlags {
        public Map<Long, Boolean> values = new HashMap<>();
    }

    private class PostFlags {
        public Map<Long, Boolean> values = new HashMap<>();
    }

    /**
     * Sources are held weakly so ones the paging library discards can be collected;
     * invalidateSources prunes the cleared references.
     */
    private class PageSourceFactory extends DataSource.Factory<Integer, FeedListData> {
        private final ArrayList<WeakReference<PagedSource>> sources = new ArrayList<>();
        private final int page;

        PageSourceFactory(int page) {
            this.page = page;
        }

        @Override
        public DataSource<Integer, FeedListData> create() {
            PagedSource source = new PagedSource(page);
            // Registered under the lock so invalidateSources never iterates the list while it
            // grows.
            synchronized(FeedCache.this.database) {
                sources.add(new WeakReference<>(source));
            }
            return source;
        }

        public void invalidateSources() {
            // Invalidating makes the paging library create a new source, which adds to sources, so
            // the live ones are collected first and invalidated after the loop.
            ArrayList<DataSource<Integer, FeedListData>> live = new ArrayList<>();
            synchronized(FeedCache.this.database) {
                Iterator<WeakReference<PagedSource>> iterator = sources.iterator();
                while(iterator.hasNext()) {
                    DataSource<Integer, FeedListData> source = iterator.next().get();
                    if(source != null) {
                        live.add(source);
                        continue;
                    }
                    // drop references whose sources were collected
                    iterator.remove();
                }
            }
            for (DataSource<Integer, FeedListData> source : live) {
                source.invalidate();
            }
        }
    }

    /**
     * Like state of one post. The int constructor turns a stored 1 into true and any other value
     * into false.
     */
    public static class PostLikeState {
        private long postId;
        private boolean liked;
        private boolean disliked;

        PostLikeState(long postId, int liked, int disliked) {
            this.postId = postId;
            this.liked = liked == 1;
            this.disliked = disliked == 1;
        }

        public PostLikeState(long postId, boolean liked, boolean disliked) {
            this.postId = postId;
            this.liked = liked;
            this.disliked = disliked;
        }

        public long getPostId() {
            return postId;
        }

        public boolean isDisliked() {
            return disliked;
        }

        public boolean isLiked() {
            return liked;
        }
    }

    /**
     * Serves one cached page by position, with counts and windows taken over visible, non-hidden
     * items only.
     */
    private class PagedSource extends PositionalDataSource<FeedListData> {
        private int pageNumber;

        PagedSource(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        private List<FeedListData> attachLikeStatus(List<FeedListData> list) {
            ArrayList<FeedPostData> posts = new ArrayList<>();
            for(int i = 0; i < list.size(); ++i) {
                posts.add(list.get(i).post);
            }
            List<PostLikeState> likeStates = FeedCache.this.loadLikeStates(posts);
            for(int i = 0; i < list.size(); ++i) {
                FeedListData feedData = list.get(i);
                for(int j = 0; j < likeStates.size(); ++j) {
                    PostLikeState likeState = likeStates.get(j);
                    if(feedData.post.id == likeState.postId) {
                        feedData.post.isLikedByMe = likeState.liked;
                        feedData.post.isDislikedByMe = likeState.disliked;
                        break;
                    }
                }
            }
            return list;
        }

        /**
         * A page never stored counts as zero items.
         */
        private int countItems() {
            List<FeedListData> list = loadItems();
            if(list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Returns null when the page was never stored, which callers treat apart from an empty
         * page.
         */
        private List<FeedListData> loadItems() {
            List<FeedListData> list = feedByPage.get(pageNumber);
            if(list == null) {
                return null;
            }
            return Stream.of(list).filter(data -> !hiddenPostIds.contains(data.post.id)).toList();
        }

        /**
         * The window is clipped to the visible list. With 5 visible items, start 3 and count 10,
         * end is min(13, 5) = 5, giving items 3 and 4. With start 8, the list is sublist(5, 5),
         * which is empty.
         */
        private List<FeedListData> loadPage(int start, int count) {
            List<FeedListData> list = loadItems();
            if(list != null) {
                List<FeedListData> visible = Stream.of(list).filter(data -> !hiddenPostIds.contains(data.post.id)).toList();
                int end = Math.min(count + start, visible.size());
                // The cached item objects are shared, so attachLikeStatus sets flags on the posts
                // held in feedByPage too.
                return attachLikeStatus(new ArrayList<>(visible.subList(Math.min(start, end), end)));
            }
            return Collections.EMPTY_LIST;
        }

        @Override
        public void loadInitial(@NonNull PositionalDataSource.LoadInitialParams params,
                @NonNull PositionalDataSource.LoadInitialCallback<FeedListData> callback) {
            // Count and items are read under one lock, so totalCount matches the list that was
            // loaded.
            synchronized(FeedCache.this.database) {
                int totalCount = countItems();
                int position = PositionalDataSource.computeInitialLoadPosition(params, totalCount);
                callback.onResult(loadPage(position,
                        PositionalDataSource.computeInitialLoadSize(params, position, totalCount)),
                        position, totalCount);
            }
        }

        @Override
        public void loadRange(@NonNull PositionalDataSource.LoadRangeParams params,
                @NonNull PositionalDataSource.LoadRangeCallback<FeedListData> callback) {
            // A range beyond the visible end returns fewer items or an empty list, as loadPage
            // clips it.
            synchronized(FeedCache.this.database) {
                callback.onResult(loadPage(params.startPosition, params.loadSize));
            }
        }
    }
}
