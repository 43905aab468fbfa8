/*
 * Stores photo albums, photos, comments and votes in local tables and rebuilds the data objects
 * from rows, filling profile references through the profile store and album references through
 * loadAlbum. Each save method writes its items in one transaction and then, depending on the
 * table, posts each object to its LiveData or invalidates the paging sources that read that table,
 * so lists reload fresh rows. A photo spans two tables: PHOTOS holds page and position for list
 * order, while PHOTO_INFO holds the serialized details and the primary flag, and loadPhoto and
 * loadPhotos join them. Comment paging is served by an inner positional data source that leaves
 * out the excluded comment ids loaded from shared settings at construction.
 */
package app.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.albumphotos.PhotoPagingSource;
import app.albums2.PhotoAlbumPagingSource;

import java.util.stream.Collectors;

import ru.dalmenix.search2.data.PhotoAlbumData;
import ru.dalmenix.search2.data.PhotoCommentData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus;
import ru.dalmenix.search2.utils.utils.SharedDataService;

/**
 * Caches albums, photos, comments and votes in SQL tables and pushes changes to LiveData keyed by
 * their ids and to paging sources. Table access holds the database monitor, while the paging
 * source lists use their own monitors.
 */
public class PhotoCache extends BaseRepository {
    /**
     * Persisted through SharedDataService under its own class; its id set is the one that comment
     * sources leave out of every count and page.
     */
    private static class PhotoSettings {
        private final Set<Long> ids = new HashSet<>();
    }

    /**
     * Serves one photo's comments by absolute position, in PAGE then POSITION order, for the owner
     * profile, photo and album fixed at construction. Both loads hold the database monitor, so
     * writers synchronized on it cannot change rows between the count and the read.
     */
    private class CommentPositionalSource extends PositionalDataSource<PhotoCommentData> {
        /**
         * Matched against PHOTO_COMMENTS.PROFILE_ID, which insertComment fills with the photo
         * owner's profile, not the commenter's.
         */
        private final long profileId;
        private final long photoId;
        private final long albumId;

        private CommentPositionalSource(long profileId, long photoId, long albumId) {
            this.profileId = profileId;
            this.photoId = photoId;
            this.albumId = albumId;
        }

        /**
         * Builds one ? per excluded id so the ids bind as arguments instead of being spliced into
         * the SQL. Example: profile 5, photo 7, album 2 and excluded {11, 12} give the arguments
         * 5, 7, 2, 11, 12 and the clause ID NOT IN (?,?). With no excluded ids the list is empty,
         * which SQLite accepts and which then excludes nothing.
         */
        private int countComments() {
            List<String> args = new ArrayList<>(Arrays.asList(longToString(profileId), longToString(photoId), longToString(albumId)));
            // Excluded ids go after the three fixed ids to match the order of the placeholders in
            // the WHERE clause.
            excludedCommentIds.forEach(id -> args.add(longToString(id)));
            var s = excludedCommentIds.stream().map(id -> "?").collect(Collectors.joining(","));
            SafeCursor c = query("SELECT COUNT(*) FROM PHOTO_COMMENTS WHERE PROFILE_ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?" +
                            " AND ID NOT IN (" + s + ")",
                    args.toArray(new String[0]));
            // COUNT(*) returns exactly one row, so moveToFirst has a row to land on.
            c.moveToFirst();
            int result = c.getInt(0);
            c.close();
            return result;
        }

        /**
         * Uses the same filter as countComments, so positions line up with the total reported to
         * the paging library. SQLite reads LIMIT a, b as offset a and count b, which is why
         * startPosition binds before loadSize. For example, start 20 and size 10 return the 21st
         * to 30th comments.
         */
        private List<PhotoCommentData> loadComments(int startPosition, int loadSize) {
            List<String> args = new ArrayList<>(Arrays.asList(longToString(profileId), longToString(photoId), longToString(albumId)));
            excludedCommentIds.forEach(id -> args.add(longToString(id)));
            args.add(intToString(startPosition));
            args.add(intToString(loadSize));
            var s = excludedCommentIds.stream().map(id -> "?").collect(Collectors.joining(","));
            SafeCursor c = query("SELECT " +
                            "PAGE, " +
                            "POSITION, " +
                            "ID, " +
                            "COMMENTER_PROFILE_ID, " +
                            "DATA " +
                            "FROM PHOTO_COMMENTS " +
                            "WHERE PROFILE_ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ? " +
                            "AND ID NOT IN (" + s + ")" +
                            " ORDER BY PAGE, POSITION " +
                            "LIMIT ?, ?",
                    args.toArray(new String[0]));
            // The photo is loaded once and the same object is shared by every comment in this
            // page.
            PhotoData photoData = loadPhoto(photoId, albumId);
            List<PhotoCommentData> photoCommentList = new ArrayList<>();
            while (c.moveToNext()) {
                // Column 3 is COMMENTER_PROFILE_ID, so each comment carries the commenter's
                // profile.
                var profile = profileStore.loadProfile(c.getLong(3));
                PhotoCommentData photoComment = new PhotoCommentData();
                photoComment.page = c.getInt(0);
                photoComment.position = c.getInt(1);
                photoComment.id = c.getLong(2);
                photoComment.profileData = profile;
                photoComment.photoData = photoData;
                photoComment.photoCommentInfo = readPhotoCommentInfo(c, 4);
                photoCommentList.add(photoComment);
            }
            c.close();
            return photoCommentList;
        }

        /**
         * The paging library's helpers choose the window. computeInitialLoadPosition rounds the
         * requested start down to a page boundary and pulls it back so the load does not run past
         * the end. computeInitialLoadSize trims the size to what remains: a total of 30, a
         * position of 20 and a requested size of 60 load 10 rows.
         */
        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<PhotoCommentData> callback) {
            synchronized (database) {
                int totalCount = countComments();
                int position = computeInitialLoadPosition(params, totalCount);
                int loadSize = computeInitialLoadSize(params, position, totalCount);
                // Passing totalCount tells the paging library the list is counted, which lets it
                // size the list for placeholders.
                callback.onResult(loadComments(position, loadSize), position, totalCount);
            }
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<PhotoCommentData> callback) {
            synchronized (database) {
                // Positions are taken as given; a range past the end returns fewer rows or none.
                callback.onResult(loadComments(params.startPosition, params.loadSize));
            }
        }
    }

    /**
     * Produces a fresh comment source each time the paging library asks, such as after an
     * invalidation. It keeps weak references to them, so invalidateSources can reach the live ones
     * without keeping them from collection.
     */
    private class CommentSourceFactory extends DataSource.Factory<Integer, PhotoCommentData> {
        private long profileId;
        private long photoId;
        private long albumId;
        private ArrayList<WeakReference<CommentPositionalSource>> sources;

        @Override
        public DataSource<Integer, PhotoCommentData> create() {
            synchronized (database) {
                // Copies the three ids at creation, so later changes to the factory's fields
                // affect only sources created afterwards.
                CommentPositionalSource source = new CommentPositionalSource(profileId, photoId, albumId);
                sources.add(new WeakReference<>(source));
                return source;
            }
        }

        // Invalidates live sources and drops the collected ones
        public void invalidateSources() {
            synchronized (database) {
                // The iterator's remove lets entries drop mid-loop without a
                // ConcurrentModificationException. A live source stays listed after invalidation
                // and is pruned on a later call once it has been collected.
                Iterator<WeakReference<CommentPositionalSource>> iterator = sources.iterator();
                while (iterator.hasNext()) {
                    CommentPositionalSource source = iterator.next().get();
                    if (source != null) {
                        source.invalidate();
                        continue;
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Fills every profileData field from a stored profile id; id 0 serves as the default before a
     * row is read.
     */
    private final ProfileDao profileStore;
    private final SharedDataService sharedData;
    private final PhotoSettings settings;
    /**
     * Keyed by photoKey and touched only inside synchronized(database), which every caller of
     * insertPhoto and insertPhotoInfo holds, as do observePhoto and savePhotoInfos.
     */
    private final HashMap<String, MutableLiveData<PhotoData>> photoLiveData = new HashMap<>();
    /**
     * Keyed by albumKey and filled lazily by observeAlbum. insertAlbum reaches it through
     * observeAlbum, so an entry exists after the first save of an album.
     */
    private final HashMap<String, MutableLiveData<PhotoAlbumData>> albumLiveData = new HashMap<>();
    /**
     * Every factory here has its sources invalidated when saveComments writes a batch.
     */
    private final HashMap<Integer, CommentSourceFactory> commentSourceFactories = new HashMap<>();
    /**
     * Held strongly and emptied on each invalidation, so each source is invalidated at most once
     * and callers need createPhotoListSource for a new one.
     */
    private final ArrayList<PhotoPagingSource> photoListSources = new ArrayList<>();
    /**
     * Held weakly; entries whose source was collected are pruned by invalidatePagingSources.
     */
    private final ArrayList<WeakReference<PhotoAlbumPagingSource>> pagingSources = new ArrayList<>();
    /**
     * Points at the same set object as settings.ids, so comment sources read whatever that set
     * holds at query time.
     */
    private Set<Long> excludedCommentIds;

    /**
     * Loads stored settings, or saves and uses an empty PhotoSettings when none exist, so
     * excludedCommentIds is never null once construction ends.
     */
    public PhotoCache(DatabaseManager databaseManager, ProfileDao profileStore, SharedDataService sharedData) {
        super(databaseManager);
        this.profileStore = profileStore;
        this.sharedData = sharedData;
        PhotoSettings settings = sharedData.loadData(PhotoSettings.class);
        if (settings == null) {
            // The assignment inside the call makes the saved instance and the kept instance the
            // same object.
            sharedData.saveData(PhotoSettings.class, settings = new PhotoSettings());
        }
        this.settings = settings;
        this.excludedCommentIds = this.settings.ids;
    }

    /**
     * Holds both ids whole, so two albums never share a key: profile 5, album 7 gives "5:7".
     */
    private String albumKey(long profileId, long id) {
        return profileId + ":" + id;
    }

    /**
     * Holds the three ids whole, so two photos never share a key: profile 5, photo 7, album 2
     * gives "5:7:2".
     */
    private String photoKey(long profileId, long photoId, long albumId) {
        return profileId + ":" + photoId + ":" + albumId;
    }

    /**
     * Clears the flag on every PHOTO_INFO row of the profile, across its albums. savePhoto calls it
     * first, so the photo inserted next is the profile's only flagged row.
     */
    private void clearPrimaryFlag(Transaction transaction, long profileId) {
        transaction.execute("UPDATE PHOTO_INFO SET IS_PRIMARY = ? WHERE PROFILE_ID = ?", booleanToString(false), longToString(profileId));
    }

    /**
     * Writes the row and then posts the album to its LiveData. When no LiveData exists yet,
     * observeAlbum creates it and posts the value loadAlbum returns. Because postValue keeps only
     * the latest pending value and later posts arrive in order, observers end on this album.
     */
    private void insertAlbum(PhotoAlbumData album, Transaction transaction) {
        transaction.execute("INSERT OR REPLACE INTO PHOTO_ALBUMS(PAGE, POSITION, ID, PROFILE_ID, DATA) VALUES(?, ?, ?, ?, ?)",
                intToString(album.page),
                intToString(album.position),
                longToString(album.id),
                longToString(album.profileData.id),
                photoAlbumInfoToBlob(album.photoAlbumInfo));
        ((MutableLiveData<PhotoAlbumData>) observeAlbum(album.profileData.id, album.id)).postValue(album);
    }

    /**
     * PROFILE_ID and PHOTO_ALBUM_ID come from the comment's photo, so photoData with its profile
     * and album must be filled before saving. COMMENTER_PROFILE_ID comes from the comment's own
     * profile.
     */
    private void insertComment(PhotoCommentData comment, Transaction transaction) {
        transaction.execute("INSERT OR REPLACE INTO PHOTO_COMMENTS(PAGE, POSITION, ID, PROFILE_ID, PHOTO_ID, PHOTO_ALBUM_ID, COMMENTER_PROFILE_ID, DATA) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
                intToString(comment.page),
                intToString(comment.position),
                longToString(comment.id),
                longToString(comment.photoData.profileData.id),
                longToString(comment.photoData.id),
                longToString(comment.photoData.photoAlbumData.id),
                longToString(comment.profileData.id),
                photoCommentInfoToBlob(comment.photoCommentInfo));
    }

    /**
     * Rows whose owner profile id is 0 are logged and written to neither table. The photo is still
     * posted to its LiveData, so observers see it.
     */
    private void insertPhoto(PhotoData photo, Transaction transaction) {
        if (photo.profileData.id != 0) {
            transaction.execute("INSERT OR REPLACE INTO PHOTOS(PAGE, POSITION, ID, PROFILE_ID, PHOTO_ALBUM_ID) VALUES(?, ?, ?, ?, ?)",
                    intToString(photo.page),
                    intToString(photo.position),
                    longToString(photo.id),
                    longToString(photo.profileData.id),
                    longToString(photo.photoAlbumData.id));
            // The primary flag also gets its own column. loadPhoto and loadPhotos read that column
            // into photoInfo.isPrimary after decoding DATA, so the column's value wins.
            transaction.execute("INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY) VALUES(?, ?, ?, ?, ?)",
                    longToString(photo.id),
                    longToString(photo.profileData.id),
                    longToString(photo.photoAlbumData.id),
                    photoInfoToBlob(photo.photoInfo),
                    booleanToString(photo.photoInfo.isPrimary));
        } else {
            Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");
        }
        // Creates the LiveData if absent, so a later observePhoto returns the same instance
        // already holding this value.
        String key = photoKey(photo.profileData.id, photo.id, photo.photoAlbumData.id);
        MutableLiveData<PhotoData> liveData = photoLiveData.get(key);
        if (liveData == null) {
            photoLiveData.put(key, liveData = new MutableLiveData<PhotoData>());
        }
        liveData.postValue(photo);
    }

    /**
     * Rewrites only the PHOTO_INFO row inside the caller's transaction and leaves PHOTOS page and
     * position untouched. Unlike insertPhoto it writes even when the owner id is 0. The change is
     * posted to the photo's LiveData, but photo list sources are not invalidated.
     */
    private void insertPhotoInfo(SqlTransaction transaction, PhotoData photo) {
        transaction.execute("INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY) VALUES(?, ?, ?, ?, ?)", new Object[]{
                longToString(photo.id),
                longToString(photo.profileData.id),
                longToString(photo.photoAlbumData.id),
                photoInfoToBlob(photo.photoInfo),
                booleanToString(photo.photoInfo.isPrimary)});
        if (photo.profileData.id == 0) {
            Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");
        }
        String key = photoKey(photo.profileData.id, photo.id, photo.photoAlbumData.id);
        MutableLiveData<PhotoData> liveData = photoLiveData.get(key);
        if (liveData == null) {
            photoLiveData.put(key, liveData = new MutableLiveData<PhotoData>());
        }
        liveData.postValue(photo);
    }

    /**
     * The ID column takes the voter's profile id, which loadVote matches and loadVotes reads back
     * as the voter's profile. putTime is stored in its own column besides DATA.
     */
    private void insertVote(PhotoVoteData vote, Transaction transaction) {
        transaction.execute("INSERT OR REPLACE INTO PHOTO_VOTES(PAGE, POSITION, ID, PHOTO_ID, ALBUM_ID, DATA, PUT_TIME) VALUES(?, ?, ?, ?, ?, ?, ?)",
                intToString(vote.page),
                intToString(vote.position),
                longToString(vote.profileData.id),
                longToString(vote.photoData.id),
                longToString(vote.photoData.photoAlbumData.id),
                voteInfoToBlob(vote.voteInfo),
                dateTimeToString(vote.voteInfo.putTime));
    }

    /**
     * Its only caller, saveComments, already holds the database monitor, which each factory takes
     * again; Java monitors are reentrant, so this does not block.
     */
    private void invalidateCommentSources() {
        for (CommentSourceFactory s : commentSourceFactories.values()) {
            s.invalidateSources();
        }
    }

    /**
     * Removes album rows only; photos, comments and album LiveData entries stay as they are. Album
     * paging sources are invalidated so lists reload.
     */
    public void deleteAlbumsByProfile(long profileId) {
        synchronized (database) {
            execute("DELETE FROM PHOTO_ALBUMS WHERE PROFILE_ID = ?", longToString(profileId));
            invalidatePagingSources();
        }
    }

    /**
     * Removes list rows from PHOTOS only. PHOTO_INFO rows stay, so loadPhoto can still find the
     * photo through its LEFT JOIN.
     */
    public void deletePhotosByAlbum(long profileId, long albumId) {
        synchronized (database) {
            execute("DELETE FROM PHOTOS WHERE PROFILE_ID = ? AND PHOTO_ALBUM_ID = ?", longToString(profileId), longToString(albumId));
            invalidatePhotoListSources();
        }
    }

    /**
     * Votes are matched by photo and album only, so every voter's vote on that photo is removed.
     */
    public void deleteVotesByPhoto(long photoId, long albumId) {
        synchronized (database) {
            execute("DELETE FROM PHOTO_VOTES WHERE PHOTO_ID = ? AND ALBUM_ID = ?", longToString(photoId), longToString(albumId));
        }
    }

    /**
     * Clears one page of a profile's albums without invalidating paging sources; saveAlbum and
     * saveAlbums invalidate them on their next write.
     */
    public void deleteAlbumsByPage(long profileId, int page) {
        synchronized (database) {
            execute("DELETE FROM PHOTO_ALBUMS WHERE PROFILE_ID = ? AND PAGE = ?", longToString(profileId), intToString(page));
        }
    }

    /**
     * Looks the album up by id and goes through saveAlbum, so the row is replaced, the album
     * LiveData gets the change and album paging sources are invalidated.
     */
    public void updateAlbumInfo(long profileId, long albumId, String title, PhotoAlbumStatus status) {
        synchronized (database) {
            PhotoAlbumData photoAlbum = loadAlbum(albumId);
            photoAlbum.photoAlbumInfo.title = title;
            photoAlbum.photoAlbumInfo.status = status;
            saveAlbum(photoAlbum);
        }
    }

    /**
     * Reading, changing and writing happen in one hold of the database monitor, so other
     * synchronized writers cannot slip between them. A count of 4 with a delta of -1 is saved as
     * 3.
     */
    public void changeAlbumPhotosCount(long albumId, int delta) {
        synchronized (database) {
            PhotoAlbumData album = loadAlbum(albumId);
            album.photoAlbumInfo.photosCount += delta;
            saveAlbum(album);
        }
    }

    /**
     * Writes through the caller's transaction, which the caller must close. The read and write
     * happen in one hold of the database monitor, and a count of 3 is written back as 2.
     */
    public void decrementCommentsCount(SqlTransaction transaction, long profileId, long photoId, long albumId) {
        synchronized (database) {
            PhotoData photo = loadPhoto(photoId, albumId);
            photo.photoInfo.commentsCount -= 1;
            insertPhotoInfo(transaction, photo);
        }
    }

    /**
     * Deletes the album's PHOTOS rows first, which invalidates photo list sources, and then
     * deletes the album row.
     */
    public void deleteAlbum(long profileId, long albumId) {
        synchronized (database) {
            deletePhotosByAlbum(profileId, albumId);
            execute("DELETE FROM PHOTO_ALBUMS WHERE PROFILE_ID = ? AND ID = ?", longToString(profileId), longToString(albumId));
        }
    }

    /**
     * Removes one page of a photo's comments. Comment sources are not invalidated here; they pick
     * up the change after the next saveComments invalidates them.
     */
    public void deleteCommentsByPage(int page, long profileId, long photoId, long albumId) {
        synchronized (database) {
            execute("DELETE FROM PHOTO_COMMENTS WHERE PAGE = ? AND PROFILE_ID = ? AND PHOTO_ID = ? AND PHOTO_ALBUM_ID = ?",
                    intToString(page),
                    longToString(profileId),
                    longToString(photoId),
                    longToString(albumId));
        }
    }

    /**
     * Touches only PHOTOS and matches by photo and album without the profile; PHOTO_INFO keeps the
     * details.
     */
    public void deletePhoto(long photoId, long albumId) {
        synchronized (database) {
            execute("DELETE FROM PHOTOS WHERE ID = ? AND PHOTO_ALBUM_ID = ?", longToString(photoId), longToString(albumId));
            invalidatePhotoListSources();
        }
    }

    public void deleteVotesByPage(int page, long photoId, long albumId) {
        synchronized (database) {
            execute("DELETE FROM PHOTO_VOTES WHERE PAGE = ? AND PHOTO_ID = ? AND ALBUM_ID = ?",
                    intToString(page),
                    longToString(photoId),
                    longToString(albumId));
        }
    }

    /**
     * Runs in the caller's transaction, so replacePhotosByPage can delete and refill a page as one
     * unit. It does not invalidate list sources itself.
     */
    public void deletePhotosByPage(Transaction transaction, int page, long profileId, long albumId) {
        synchronized (database) {
            transaction.execute("DELETE FROM PHOTOS WHERE PAGE = ? AND PROFILE_ID = ? AND PHOTO_ALBUM_ID = ?",
                    intToString(page),
                    longToString(profileId),
                    longToString(albumId));
        }
    }

    /**
     * Locks the list rather than the database, so album sources can be created while a table
     * operation holds the database monitor.
     */
    public PhotoAlbumPagingSource newPagingSource(long profileId) {
        synchronized (pagingSources) {
            PhotoAlbumPagingSource src = new PhotoAlbumPagingSource(this, profileId);
            pagingSources.add(new WeakReference<>(src));
            return src;
        }
    }

    /**
     * Looks at page 0 across every album of the profile, not at a single album. Returns 0 when the
     * cursor has no row.
     */
    public int getFirstPhotoPosition(long profileId) {
        synchronized (database) {
            SafeCursor c = query("SELECT MIN(POSITION) FROM PHOTOS WHERE PAGE = ? AND PROFILE_ID = ?", intToString(0), longToString(profileId));
            if (!c.moveToNext()) {
                c.close();
                return 0;
            }
            int result = c.getInt(0);
            c.close();
            return result;
        }
    }

    /**
     * Repeated calls with the same ids return the same LiveData. A new one is seeded with
     * loadAlbum's result, which is looked up by album id alone. postValue delivers later on the
     * main thread, so getValue right after this call may still be null.
     */
    public LiveData<PhotoAlbumData> observeAlbum(long profileId, long albumId) {
        synchronized (database) {
            String key = albumKey(profileId, albumId);
            MutableLiveData<PhotoAlbumData> liveData = albumLiveData.get(key);
            if (liveData == null) {
                liveData = new MutableLiveData();
                PhotoAlbumData photoAlbum = loadAlbum(albumId);
                if (photoAlbum != null) {
                    liveData.postValue(photoAlbum);
                }
                albumLiveData.put(key, liveData);
            }
            return liveData;
        }
    }

    /**
     * Takes the smallest POSITION on the given page of the profile's albums; returns 0 when the
     * cursor has no row.
     */
    public int getFirstAlbumPosition(long profileId, int startPage) {
        synchronized (database) {
            SafeCursor c = query("SELECT MIN(POSITION) FROM PHOTO_ALBUMS WHERE PAGE = ? AND PROFILE_ID = ?", intToString(startPage), longToString(profileId));
            if (!c.moveToNext()) {
                c.close();
                return 0;
            }
            int result = c.getInt(0);
            c.close();
            return result;
        }
    }

    /**
     * Repeated calls with the same ids return the same LiveData. A new one is seeded from
     * loadPhoto, and because postValue delivers later on the main thread, getValue right after the
     * call may still be null.
     */
    public LiveData<PhotoData> observePhoto(long profileId, long photoId, long albumId) {
        synchronized (database) {
            String key = photoKey(profileId, photoId, albumId);
            MutableLiveData<PhotoData> liveData = photoLiveData.get(key);
            if (liveData == null) {
                liveData = new MutableLiveData();
                PhotoData photo = loadPhoto(photoId, albumId);
                if (photo != null) {
                    liveData.postValue(photo);
                }
                photoLiveData.put(key, liveData);
            }
            return liveData;
        }
    }

    /**
     * The source is held strongly until the next invalidatePhotoListSources, which invalidates it
     * and drops it.
     */
    public PhotoPagingSource createPhotoListSource(long profileId, long albumId) {
        synchronized (photoListSources) {
            PhotoPagingSource src = new PhotoPagingSource(this, profileId, albumId);
            photoListSources.add(src);
            return src;
        }
    }

    /**
     * Adds one to the stored count, so a photo with 3 comments is written back with 4. The
     * PHOTO_INFO write joins the caller's transaction, and the new value is posted to the photo's
     * LiveData.
     */
    public void incrementCommentsCount(SqlTransaction transaction, long profileId, long photoId, long albumId) {
        synchronized (database) {
            PhotoData photo = loadPhoto(photoId, albumId);
            photo.photoInfo.commentsCount += 1;
            insertPhotoInfo(transaction, photo);
        }
    }

    /**
     * Replaces any row with the same key, posts the album to its LiveData and then invalidates
     * album paging sources.
     */
    public void saveAlbum(PhotoAlbumData album) {
        synchronized (database) {
            Transaction t = newTransaction();
            insertAlbum(album, t);
            t.close();
            invalidatePagingSources();
        }
    }

    /**
     * All albums go into one transaction, and sources are invalidated once for the batch rather
     * than per album; an empty list still triggers the invalidation.
     */
    public void saveAlbums(List<PhotoAlbumData> items) {
        synchronized (database) {
            Transaction t = newTransaction();
            for (PhotoAlbumData item : items) {
                insertAlbum(item, t);
            }
            t.close();
            invalidatePagingSources();
        }
    }

    /**
     * Writes one comment without invalidating comment sources, unlike saveComments.
     */
    public void saveComment(PhotoCommentData comment) {
        synchronized (database) {
            Transaction t = newTransaction();
            insertComment(comment, t);
            t.close();
        }
    }

    /**
     * Invalidates the sources of every comment factory, not only those for the photos in the
     * batch.
     */
    public void saveComments(List<PhotoCommentData> items) {
        synchronized (database) {
            Transaction t = newTransaction();
            for (PhotoCommentData item : items) {
                insertComment(item, t);
            }
            t.close();
            invalidateCommentSources();
        }
    }

    /**
     * When the photo is primary, the profile's flags are cleared in the same transaction before
     * the insert, so only this row stays flagged. A photo with owner id 0 still clears the flags
     * for profile 0, but insertPhoto then writes nothing.
     */
    public void savePhoto(PhotoData photo) {
        synchronized (database) {
            Transaction t = newTransaction();
            if (photo.photoInfo.isPrimary) {
                clearPrimaryFlag(t, photo.profileData.id);
            }
            insertPhoto(photo, t);
            t.close();
            invalidatePhotoListSources();
        }
    }

    /**
     * Does not clear primary flags, so each photo's IS_PRIMARY is stored exactly as given.
     */
    public void savePhotos(List<PhotoData> items) {
        synchronized (database) {
            Transaction t = newTransaction();
            for (PhotoData item : items) {
                insertPhoto(item, t);
            }
            t.close();
            invalidatePhotoListSources();
        }
    }

    /**
     * Deletes the page and inserts the new rows in one transaction. Items keep their own page
     * values, which need not equal page. Invalidation happens after the database monitor is
     * released, unlike savePhotos.
     */
    public void replacePhotosByPage(int page, long profileId, long albumId, List<PhotoData> items) {
        synchronized (database) {
            Transaction t = newTransaction();
            deletePhotosByPage(t, page, profileId, albumId);
            for (PhotoData item : items) {
                insertPhoto(item, t);
            }
            t.close();
        }
        invalidatePhotoListSources();
    }

    /**
     * Repeats insertPhotoInfo's steps for each item inside one transaction for the whole list;
     * PHOTOS rows and list sources are left alone.
     */
    public void savePhotoInfos(List<PhotoData> items) {
        synchronized (database) {
            Transaction t = newTransaction();
            for (PhotoData item : items) {
                t.execute("INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY) VALUES(?, ?, ?, ?, ?)",
                        longToString(item.id),
                        longToString(item.profileData.id),
                        longToString(item.photoAlbumData.id),
                        photoInfoToBlob(item.photoInfo),
                        booleanToString(item.photoInfo.isPrimary));
                if (item.profileData.id == 0) {
                    Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");
                }
                String key = photoKey(item.profileData.id, item.id, item.photoAlbumData.id);
                MutableLiveData<PhotoData> liveData = photoLiveData.get(key);
                if (liveData == null) {
                    photoLiveData.put(key, liveData = new MutableLiveData<PhotoData>());
                }
                liveData.postValue(item);
            }
            t.close();
        }
    }

    /**
     * No LiveData or paging source is notified of the new votes.
     */
    public void saveVotes(List<PhotoVoteData> items) {
        synchronized (database) {
            Transaction t = newTransaction();
            for (PhotoVoteData item : items) {
                insertVote(item, t);
            }
            t.close();
        }
    }

    /**
     * Invalidates over a copy of the list, so a source added from an invalidate callback on this
     * thread cannot break the loop. A second pass then prunes the entries whose source was
     * collected.
     */
    public void invalidatePagingSources() {
        synchronized (pagingSources) {
            for (WeakReference<PhotoAlbumPagingSource> weakReference : new ArrayList<>(pagingSources)) {
                PhotoAlbumPagingSource src = weakReference.get();
                if (src != null) {
                    src.invalidate();
                }
            }
            Iterator<WeakReference<PhotoAlbumPagingSource>> i = pagingSources.iterator();
            while (i.hasNext()) {
                PhotoAlbumPagingSource src = i.next().get();
                if (src == null) {
                    i.remove();
                }
            }
        }
    }

    /**
     * Takes and empties the list under its monitor, then invalidates outside it. Invalidate
     * callbacks therefore run without that lock and may call createPhotoListSource.
     */
    public void invalidatePhotoListSources() {
        ArrayList<PhotoPagingSource> sources;
        synchronized (photoListSources) {
            sources = new ArrayList<>(photoListSources);
            photoListSources.clear();
        }
        for (PhotoPagingSource source : sources) {
            source.invalidate();
        }
    }

    /**
     * Never returns null. With no matching row the album keeps the given id and the profile loaded
     * for id 0, page and position stay at their defaults, and photoAlbumInfo stays as the new
     * object leaves it. The lookup is by ID alone; if several rows share it, the first row the
     * cursor returns is used.
     */
    public PhotoAlbumData loadAlbum(long albumId) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PAGE, " +
                            "POSITION, " +
                            "PROFILE_ID, " +
                            "DATA " +
                            "FROM PHOTO_ALBUMS " +
                            "WHERE ID = ?",
                    longToString(albumId));
            PhotoAlbumData photoAlbum = new PhotoAlbumData();
            photoAlbum.id = albumId;
            photoAlbum.profileData = profileStore.loadProfile(0);
            if (c.moveToNext()) {
                photoAlbum.page = c.getInt(0);
                photoAlbum.position = c.getInt(1);
                photoAlbum.profileData = profileStore.loadProfile(c.getLong(2));
                photoAlbum.photoAlbumInfo = readPhotoAlbumInfo(c, 3);
            }
            c.close();
            return photoAlbum;
        }
    }

    /**
     * Returns one page of a profile's albums in position order, and each album gets its own
     * loadProfile call for the same profile id.
     */
    public List<PhotoAlbumData> loadAlbums(long profileId, int page) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PAGE, " +
                            "POSITION, " +
                            "ID, " +
                            "DATA " +
                            "FROM PHOTO_ALBUMS " +
                            "WHERE PROFILE_ID = ? " +
                            "AND PAGE = ? " +
                            "ORDER BY PAGE, POSITION",
                    longToString(profileId),
                    intToString(page));
            List<PhotoAlbumData> photoAlbumList = new ArrayList<>();
            while (c.moveToNext()) {
                PhotoAlbumData photoAlbum = new PhotoAlbumData();
                photoAlbum.page = c.getInt(0);
                photoAlbum.position = c.getInt(1);
                photoAlbum.id = c.getLong(2);
                photoAlbum.photoAlbumInfo = readPhotoAlbumInfo(c, 3);
                photoAlbum.profileData = profileStore.loadProfile(profileId);
                photoAlbumList.add(photoAlbum);
            }
            c.close();
            return photoAlbumList;
        }
    }

    /**
     * Starts from defaults, the profile for id 0 and the photo loadPhoto(0, 0) returns, and
     * replaces them only if the row exists, so the result is never null. The photo is then loaded
     * from the row's PHOTO_ID and the given album.
     */
    public PhotoCommentData loadComment(long commentId, long albumId) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PAGE, " +
                            "POSITION, " +
                            "COMMENTER_PROFILE_ID, " +
                            "PHOTO_ID, " +
                            "DATA " +
                            "FROM PHOTO_COMMENTS " +
                            "WHERE ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?",
                    longToString(commentId),
                    longToString(albumId));
            PhotoCommentData photoComment = new PhotoCommentData();
            photoComment.id = commentId;
            photoComment.profileData = profileStore.loadProfile(0);
            photoComment.photoData = loadPhoto(0, 0);
            if (c.moveToNext()) {
                photoComment.page = c.getInt(0);
                photoComment.position = c.getInt(1);
                photoComment.profileData = profileStore.loadProfile(c.getLong(2));
                photoComment.photoData = loadPhoto(c.getLong(3), albumId);
                photoComment.photoCommentInfo = readPhotoCommentInfo(c, 4);
            }
            c.close();
            return photoComment;
        }
    }

    /**
     * The LEFT JOIN keeps a PHOTO_INFO row even when its PHOTOS row is gone, as after deletePhoto,
     * and page and position then come from NULL columns. The filter skips rows stored with owner
     * profile 0. Without a match, the photo keeps the given id, profile 0, the album from
     * loadAlbum and photoInfo as the new object leaves it.
     */
    public PhotoData loadPhoto(long photoId, long albumId) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PHOTOS.PAGE, " +
                            "PHOTOS.POSITION, " +
                            "PHOTO_INFO.PROFILE_ID, " +
                            "PHOTO_INFO.DATA, " +
                            "PHOTO_INFO.IS_PRIMARY " +
                            "FROM PHOTO_INFO " +
                            "LEFT JOIN PHOTOS " +
                            "ON PHOTO_INFO.ID = PHOTOS.ID " +
                            "AND PHOTO_INFO.PHOTO_ALBUM_ID = PHOTOS.PHOTO_ALBUM_ID " +
                            "AND PHOTO_INFO.PROFILE_ID = PHOTOS.PROFILE_ID " +
                            "WHERE PHOTO_INFO.ID = ? " +
                            "AND PHOTO_INFO.PHOTO_ALBUM_ID = ? " +
                            "AND PHOTO_INFO.PROFILE_ID <> 0",
                    longToString(photoId),
                    longToString(albumId));
            PhotoData photo = new PhotoData();
            photo.id = photoId;
            photo.profileData = profileStore.loadProfile(0);
            photo.photoAlbumData = loadAlbum(albumId);
            if (c.moveToNext()) {
                photo.id = photoId;
                photo.page = c.getInt(0);
                photo.position = c.getInt(1);
                photo.profileData = profileStore.loadProfile(c.getLong(2));
                photo.photoInfo = readPhotoInfo(c, 3);
                // Only a stored 1 reads as primary.
                photo.photoInfo.isPrimary = c.getInt(4) == 1;
                photo.photoAlbumData = loadAlbum(albumId);
            }
            c.close();
            return photo;
        }
    }

    /**
     * The inner join leaves out any PHOTOS row without PHOTO_INFO. LIMIT and OFFSET bind in that
     * order, so startPosition 40 and limit 20 return the 41st to 60th photos. Each row calls
     * loadAlbum and loadProfile again for the same ids.
     */
    public List<PhotoData> loadPhotos(long profileId, long albumId, int startPosition, int limit) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PHOTOS.PAGE, " +
                            "PHOTOS.POSITION, " +
                            "PHOTOS.ID, " +
                            "PHOTO_INFO.DATA, " +
                            "PHOTO_INFO.IS_PRIMARY " +
                            "FROM PHOTOS " +
                            "JOIN PHOTO_INFO " +
                            "ON PHOTO_INFO.ID = PHOTOS.ID " +
                            "AND PHOTO_INFO.PHOTO_ALBUM_ID = PHOTOS.PHOTO_ALBUM_ID " +
                            "AND PHOTO_INFO.PROFILE_ID = PHOTOS.PROFILE_ID " +
                            "WHERE PHOTOS.PROFILE_ID = ? " +
                            "AND PHOTOS.PHOTO_ALBUM_ID = ? " +
                            "ORDER BY PHOTOS.PAGE, PHOTOS.POSITION " +
                            "LIMIT ? " +
                            "OFFSET ?",
                    longToString(profileId),
                    longToString(albumId),
                    intToString(limit),
                    intToString(startPosition));
            List<PhotoData> photoList = new ArrayList<>();
            while (c.moveToNext()) {
                PhotoData photo = new PhotoData();
                photo.page = c.getInt(0);
                photo.position = c.getInt(1);
                photo.id = c.getLong(2);
                photo.photoInfo = readPhotoInfo(c, 3);
                photo.photoInfo.isPrimary = c.getInt(4) == 1;
                photo.photoAlbumData = loadAlbum(albumId);
                photo.profileData = profileStore.loadProfile(profileId);
                photoList.add(photo);
            }
            c.close();
            return photoList;
        }
    }

    /**
     * PHOTO_VOTES.ID holds the voter's profile id, as insertVote writes it, so profileId is
     * matched there. Profile and photo are filled before the row check, so without a vote the
     * result still carries them, with page, position and voteInfo at their defaults.
     */
    public PhotoVoteData loadVote(long profileId, long photoId, long albumId) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PAGE, " +
                            "POSITION, " +
                            "DATA " +
                            "FROM PHOTO_VOTES " +
                            "WHERE ID = ? " +
                            "AND PHOTO_ID = ? " +
                            "AND ALBUM_ID = ?",
                    longToString(profileId),
                    longToString(photoId),
                    longToString(albumId));
            PhotoVoteData photoVote = new PhotoVoteData();
            photoVote.profileData = profileStore.loadProfile(profileId);
            photoVote.photoData = loadPhoto(photoId, albumId);
            if (c.moveToNext()) {
                photoVote.page = c.getInt(0);
                photoVote.position = c.getInt(1);
                photoVote.voteInfo = readPhotoVoteInfo(c, 2);
            }
            c.close();
            return photoVote;
        }
    }

    /**
     * Column 2, ID, is the voter's profile id and becomes each vote's profileData; loadPhoto runs
     * once per row for the same photo.
     */
    public List<PhotoVoteData> loadVotes(long photoId, long albumId, int page) {
        synchronized (database) {
            SafeCursor c = query("SELECT " +
                            "PAGE, " +
                            "POSITION, " +
                            "ID, " +
                            "DATA " +
                            "FROM PHOTO_VOTES " +
                            "WHERE PHOTO_ID = ? " +
                            "AND ALBUM_ID = ? " +
                            "AND PAGE = ? " +
                            "ORDER BY PAGE, POSITION",
                    longToString(photoId),
                    longToString(albumId),
                    intToString(page));
            List<PhotoVoteData> photoVoteList = new ArrayList<>();
            while (c.moveToNext()) {
                PhotoVoteData photoVote = new PhotoVoteData();
                photoVote.page = c.getInt(0);
                photoVote.position = c.getInt(1);
                photoVote.profileData = profileStore.loadProfile(c.getLong(2));
                photoVote.photoData = loadPhoto(photoId, albumId);
                photoVote.voteInfo = readPhotoVoteInfo(c, 3);
                photoVoteList.add(photoVote);
            }
            c.close();
            return photoVoteList;
        }
    }

    /**
     * Counts PHOTOS rows only, without the PHOTO_INFO join that loadPhotos applies. COUNT(*)
     * yields one row even when nothing matches, so an empty album returns 0 from that row.
     */
    public int countPhotos(long profileId, long albumId) {
        synchronized (database) {
            SafeCursor c = query("SELECT COUNT(*) FROM PHOTOS WHERE PHOTOS.PROFILE_ID = ? AND PHOTOS.PHOTO_ALBUM_ID = ?",
                    longToString(profileId),
                    longToString(albumId));
            if (!c.moveToNext()) {
                c.close();
                return 0;
            }
            int result = c.getInt(0);
            c.close();
            return result;
        }
    }
}
