/*
 * Persists photo albums, photos, photo details, votes and comments in SQL tables, and rebuilds
 * them by id, filling in profiles from ProfileDao and detail objects from serialized blobs. Each
 * album and photo gets one MutableLiveData, cached under a string key, that the save methods push
 * the written object into, so observers see updates without querying again. Writes lock on the
 * database object and then notify: album saves invalidate weakly held paging sources, photo saves
 * fire one-shot album listeners. The set of hidden comment ids comes from a config stored through
 * SharedDataService.
 */
package ru.dalmenix.search2.dao;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.photoalbum.PhotoAlbumPagingSource;
import photos.AlbumChangeListener;
import ru.dalmenix.search2.data.PhotoAlbumData;
import ru.dalmenix.search2.data.PhotoCommentData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.utils.utils.GsonStored;
import ru.dalmenix.search2.utils.utils.SharedDataService;

public final class PhotoDataRepository extends BaseDao {
    public final ProfileDao profileRepository;
    /**
     * The same set object as the stored config's hideComments, taken in the constructor.
     */
    public final Set<Long> hiddenCommentIds;
    /**
     * Keyed by computeKey of profile, photo and album ids; entries are only added, on the first
     * write of each photo.
     */
    public final HashMap<String, MutableLiveData<PhotoData>> photoLiveData = new HashMap<>();
    /**
     * Keyed as profileId:albumId and filled lazily by getAlbumLiveData.
     */
    public final HashMap<String, MutableLiveData<PhotoAlbumData>> albumLiveData = new HashMap<>();
    public final HashMap<Integer, CommentCache> commentCaches = new HashMap<>();
    public final ArrayList<AlbumChangeListener> albumListeners = new ArrayList<>();
    /**
     * Weak references, so a paging source no longer held elsewhere can be collected; cleared
     * references are pruned by notifyWeakListeners.
     */
    public final ArrayList<WeakReference<PhotoAlbumPagingSource>> commentListeners = new ArrayList<>();

    public PhotoDataRepository(DatabaseManager database, ProfileDao profileRepository, SharedDataService sharedDataService) {
        super(database);
        this.profileRepository = profileRepository;
        // With no stored config, a default one with an empty hidden set is created and saved at
        // once, so later runs load that saved set.
        RepoConfig config = sharedDataService.loadData(RepoConfig.class);
        if (config == null) {
            config = new RepoConfig();
            sharedDataService.saveData(RepoConfig.class, config);
        }
        hiddenCommentIds = config.hideComments;
    }

    /**
     * Uses the caller's session. voteInfo.putTime is stored twice, formatted and as getMillis() in
     * PUT_TIMESTAMP, so voteInfo and its putTime must be non-null or a NullPointerException is
     * thrown.
     */
    public static void savePhotoVote(PhotoVoteData photoVoteData, WriteSession session) {
        session.execute("INSERT OR REPLACE INTO PHOTO_VOTES(PAGE, POSITION, ID, PHOTO_ID, ALBUM_ID, DATA, PUT_TIME, VOTE_RATING, PUT_TIMESTAMP) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(photoVoteData.page),
                String.valueOf(photoVoteData.position),
                String.valueOf(photoVoteData.profileData.id),
                String.valueOf(photoVoteData.photoData.id),
                String.valueOf(photoVoteData.photoData.photoAlbumData.id),
                serialize(photoVoteData.voteInfo),
                formatDateTime(photoVoteData.voteInfo.putTime),
                String.valueOf(photoVoteData.voteInfo.rating),
                String.valueOf(photoVoteData.voteInfo.putTime.getMillis())
        );
    }

    /**
     * Uses the caller's session; PROFILE_ID is the photo owner's profile and COMMENTER_PROFILE_ID
     * the comment author's, so photoData, its profileData and photoAlbumData must all be set.
     */
    public static void savePhotoComment(PhotoCommentData photoComment, WriteSession session) {
        session.execute("INSERT OR REPLACE INTO PHOTO_COMMENTS(PAGE, POSITION, ID, PROFILE_ID, PHOTO_ID, PHOTO_ALBUM_ID, COMMENTER_PROFILE_ID, DATA) VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(photoComment.page),
                String.valueOf(photoComment.position),
                String.valueOf(photoComment.id),
                String.valueOf(photoComment.photoData.profileData.id),
                String.valueOf(photoComment.photoData.id),
                String.valueOf(photoComment.photoData.photoAlbumData.id),
                String.valueOf(photoComment.profileData.id),
                serialize(photoComment.photoCommentInfo)
        );
    }

    public final MutableLiveData getAlbumLiveData(long profileId, long albumId) {
        synchronized (database) {
            // Map key combined from the profile id and the album id
            String key = profileId + ":" + albumId;
            MutableLiveData<PhotoAlbumData> liveData = albumLiveData.get(key);
            // The first call for a key loads the album once and caches the LiveData; later calls
            // return the same instance without reading the table, so later changes reach it only
            // through insertAlbum.
            if (liveData == null) {
                liveData = new MutableLiveData<>();
                PhotoAlbumData data = loadAlbum(albumId);
                // postValue delivers on the main thread later, so getValue right after the first
                // call can still return null.
                liveData.postValue(data);
                albumLiveData.put(key, liveData);
            }
            return liveData;
        }
    }

    public final void savePhotoAlbum(PhotoAlbumData photoAlbum) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
                insertAlbum(photoAlbum, session);
            } finally {
                session.close();
            }
            // Paging sources are invalidated only after the session is closed, while the database
            // lock is still held.
            notifyWeakListeners();
        }
    }

    /**
     * Needs photoAlbum.profileData to be set. The push goes through getAlbumLiveData, which takes
     * the database lock again (reentrant under savePhotoAlbum) and, for a new key, first loads the
     * album from the table before the written one is posted.
     */
    public final void insertAlbum(PhotoAlbumData photoAlbum, WriteSession session) {
        session.execute("INSERT OR REPLACE INTO PHOTO_ALBUMS(PAGE, POSITION, ID, PROFILE_ID, DATA) VALUES(?, ?, ?, ?, ?)", String.valueOf(photoAlbum.page), String.valueOf(photoAlbum.position), String.valueOf(photoAlbum.id), String.valueOf(photoAlbum.profileData.id), serialize(photoAlbum.photoAlbumInfo));
        getAlbumLiveData(photoAlbum.profileData.id, photoAlbum.id).postValue(photoAlbum);
    }

    public final void savePhoto(PhotoData photo) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
            // Clears the flag on every PHOTO_INFO row of the profile before the insert, so the new
            // photo ends up its only primary one. If this ran after the insert, it would clear the
            // new photo's flag as well.
            if (photo.photoInfo.isPrimary) {
                session.execute("UPDATE PHOTO_INFO SET IS_PRIMARY = ? WHERE PROFILE_ID = ?", "0", String.valueOf(photo.profileData.id));
            }
            insertPhoto(photo, session);
            } finally {
                session.close();
            }
            // Fires the one-shot album listeners once the session is closed; photo saves do not
            // invalidate paging sources.
            notifyAlbumListeners();
        }
    }

    public final void insertPhoto(PhotoData photo, WriteSession session) {
        // Profile id 0 skips every table write but still pushes the photo to its LiveData below.
        if (photo.profileData.id != 0) {
            session.execute("INSERT OR REPLACE INTO PHOTOS(PAGE, POSITION, ID, PROFILE_ID, PHOTO_ALBUM_ID) VALUES(?, ?, ?, ?, ?)", String.valueOf(photo.page), String.valueOf(photo.position), String.valueOf(photo.id), String.valueOf(photo.profileData.id), String.valueOf(photo.photoAlbumData.id));
            // Insert-or-ignore followed by update acts as an upsert on PHOTO_INFO: a new photo
            // gets its row from the insert, an existing one keeps its row and has DATA, IS_PRIMARY
            // and TITLE overwritten; TITLE is set only by the update.
            session.execute("INSERT OR IGNORE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY) VALUES(?, ?, ?, ?, ?)", String.valueOf(photo.id), String.valueOf(photo.profileData.id), String.valueOf(photo.photoAlbumData.id), serialize(photo.photoInfo), String.valueOf((photo.photoInfo.isPrimary ? 1 : 0)));
            session.execute("UPDATE PHOTO_INFO SET DATA=?, IS_PRIMARY=?, TITLE=? WHERE ID=? AND PHOTO_ALBUM_ID=?", serialize(photo.photoInfo), String.valueOf((photo.photoInfo.isPrimary ? 1 : 0)), photo.photoInfo.title, String.valueOf(photo.id), String.valueOf(photo.photoAlbumData.id));
        } else {
            Log.d(PhotoDataRepository.class.getSimpleName(), "photo.profileData.id == 0");
        }
        // Example: profile 5, photo 12, album 3 gives key 5:12:3; the LiveData is created on first
        // use and each save posts the new object to it.
        String key = computeKey(photo.profileData.id, photo.id, photo.photoAlbumData.id);
        MutableLiveData<PhotoData> liveData = photoLiveData.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            photoLiveData.put(key, liveData);
        }
        liveData.postValue(photo);
    }

    /**
     * Unlike insertPhoto, only PHOTO_INFO is written, a profile id of 0 is logged but still
     * written, and no listener is notified; each photo's LiveData is updated the same way.
     */
    public final void savePhotoInfos(ArrayList<PhotoData> photos) {
        synchronized (database) {
            WriteSession session = openSession();
            try {
            for (PhotoData photo : photos) {
                session.execute("INSERT OR IGNORE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY) VALUES(?, ?, ?, ?, ?)", String.valueOf(photo.id), String.valueOf(photo.profileData.id), String.valueOf(photo.photoAlbumData.id), serialize(photo.photoInfo), String.valueOf((photo.photoInfo.isPrimary ? 1 : 0)));
                session.execute("UPDATE PHOTO_INFO SET DATA=?, IS_PRIMARY=?, TITLE=? WHERE ID=? AND PHOTO_ALBUM_ID=?", serialize(photo.photoInfo), String.valueOf((photo.photoInfo.isPrimary ? 1 : 0)), photo.photoInfo.title, String.valueOf(photo.id), String.valueOf(photo.photoAlbumData.id));
                if (photo.profileData.id == 0) {
                    Log.d(PhotoDataRepository.class.getSimpleName(), "photo.profileData.id == 0");
                }
                String key = computeKey(photo.profileData.id, photo.id, photo.photoAlbumData.id);
                MutableLiveData<PhotoData> liveData = photoLiveData.get(key);
                if (liveData == null) {
                    liveData = new MutableLiveData<>();
                    photoLiveData.put(key, liveData);
                }
                liveData.postValue(photo);
            }
            } finally {
                session.close();
            }
        }
    }

    public final void notifyWeakListeners() {
        synchronized (commentListeners) {
            // Invalidates from a copy, so the loop is unaffected if the list changes during an
            // invalidate call; cleared references are removed in a second pass over the live list.
            List<WeakReference<PhotoAlbumPagingSource>> commentListenersCopy = new ArrayList<>(commentListeners);
            for (WeakReference<PhotoAlbumPagingSource> listenerRef : commentListenersCopy) {
                PhotoAlbumPagingSource listener = listenerRef.get();
                if (listener != null) {
                    listener.invalidate();
                }
            }

            Iterator<WeakReference<PhotoAlbumPagingSource>> it = commentListeners.iterator();
            while (it.hasNext()) {
                PhotoAlbumPagingSource listener = it.next().get();
                if (listener == null) {
                    it.remove();
                }
            }
        }
    }

    public final void notifyAlbumListeners() {
        ArrayList<AlbumChangeListener> list;
        synchronized (albumListeners) {
            // Listeners are one-shot: the list is emptied under its lock and the copies are called
            // outside it, so a listener that registers again from its callback waits for the next
            // change.
            list = new ArrayList<>(albumListeners);
            albumListeners.clear();
        }
        for (AlbumChangeListener albumListener : list) {
            albumListener.onAlbumChanged();
        }
    }

    public final PhotoAlbumData loadAlbum(long id) {
        synchronized (database) {
            // Always returns an object: with no matching row only id and the profile from
            // loadProfile(0) are set, and a row whose blob deserializes to null gets a fresh
            // PhotoAlbumInfo.
            PhotoAlbumData r = new PhotoAlbumData();
            r.id = id;
            r.profileData = profileRepository.loadProfile(0);
            SafeCursor cursor = query("SELECT PAGE, POSITION, PROFILE_ID, DATA FROM PHOTO_ALBUMS WHERE ID = ?", String.valueOf(r.id));
            if (cursor.moveToNext()) {
                r.page = cursor.getInt(0);
                r.position = cursor.getInt(1);
                r.profileData = profileRepository.loadProfile(cursor.getLong(2));
                PhotoAlbumData.PhotoAlbumInfo info = (PhotoAlbumData.PhotoAlbumInfo) deserialize(cursor.getBlob(3));
                r.photoAlbumInfo = info == null ? new PhotoAlbumData.PhotoAlbumInfo() : info;
            }
            cursor.close();
            return r;
        }
    }

    public final PhotoData loadPhoto(long id, long albumId) {
        synchronized (database) {
            PhotoData r = new PhotoData();
            r.id = id;
            r.profileData = profileRepository.loadProfile(0);
            r.photoAlbumData = loadAlbum(albumId);
            // The LEFT JOIN finds a photo that has a PHOTO_INFO row even without a PHOTOS row;
            // PHOTO_INFO rows with PROFILE_ID 0, which savePhotoInfos can write, are never
            // matched.
            SafeCursor cursor = query("SELECT PHOTOS.PAGE, PHOTOS.POSITION, PHOTO_INFO.PROFILE_ID, PHOTO_INFO.DATA, PHOTO_INFO.IS_PRIMARY FROM PHOTO_INFO LEFT JOIN PHOTOS ON PHOTO_INFO.ID = PHOTOS.ID AND PHOTO_INFO.PHOTO_ALBUM_ID = PHOTOS.PHOTO_ALBUM_ID AND PHOTO_INFO.PROFILE_ID = PHOTOS.PROFILE_ID WHERE PHOTO_INFO.ID = ? AND PHOTO_INFO.PHOTO_ALBUM_ID = ? AND PHOTO_INFO.PROFILE_ID <> 0", String.valueOf(r.id), String.valueOf(albumId));
            if (cursor.moveToNext()) {
                r.id = id;
                r.page = cursor.getInt(0);
                r.position = cursor.getInt(1);
                r.profileData = profileRepository.loadProfile(cursor.getLong(2));
                PhotoData.PhotoInfo info = (PhotoData.PhotoInfo) deserialize(cursor.getBlob(3));
                if (info == null) {
                    info = new PhotoData.PhotoInfo();
                }
                r.photoInfo = info;
                // The IS_PRIMARY column overrides the flag inside the deserialized blob, since
                // savePhoto clears the column for the profile's other photos without touching
                // their blobs.
                r.photoInfo.isPrimary = cursor.getInt(4) == 1;
                r.photoAlbumData = loadAlbum(albumId);
            }
            cursor.close();
            return r;
        }
    }

    public final PhotoCommentData loadComment(long commentId, long albumId) {
        synchronized (database) {
            PhotoCommentData photoCommentData = new PhotoCommentData();
            photoCommentData.id = commentId;
            photoCommentData.profileData = profileRepository.loadProfile(0);
            // Defaults kept when no comment row matches: the profile from loadProfile(0) and the
            // photo from loadPhoto(0, 0).
            photoCommentData.photoData = loadPhoto(0, 0);
            SafeCursor cursor = query("SELECT PAGE, POSITION, COMMENTER_PROFILE_ID, PHOTO_ID, DATA FROM PHOTO_COMMENTS WHERE ID = ? AND PHOTO_ALBUM_ID = ?", String.valueOf(photoCommentData.id), String.valueOf(albumId));
            if (cursor.moveToNext()) {
                photoCommentData.page = cursor.getInt(0);
                photoCommentData.position = cursor.getInt(1);
                photoCommentData.profileData = profileRepository.loadProfile(cursor.getLong(2));
                // The photo is looked up by the stored PHOTO_ID within the albumId argument, and
                // profileData is the commenter, not the photo owner.
                photoCommentData.photoData = loadPhoto(cursor.getLong(3), albumId);
                PhotoCommentData.PhotoCommentInfo info = (PhotoCommentData.PhotoCommentInfo) deserialize(cursor.getBlob(4));
                photoCommentData.photoCommentInfo = info == null ? new PhotoCommentData.PhotoCommentInfo() : info;
            }
            cursor.close();
            return photoCommentData;
        }
    }

    @GsonStored
    public static class RepoConfig {
        private final Set<Long> hideComments = new HashSet<>();

        private RepoConfig() {}
    }

    /**
     * An inner, non-static class, so each instance is tied to a PhotoDataRepository; it holds no
     * state of its own.
     */
    public final class CommentCache {

    }

    // Map key holding the three ids whole, so two photos never share a key
    public static String computeKey(long firstValue, long secondValue, long thirdValue) {
        // Example: (5, 12, 3) gives 5:12:3.
        return firstValue + ":" + secondValue + ":" + thirdValue;
    }
}
