/*
 * Keeps a local SQL copy of photo albums, photos, comments and votes, and turns cursor rows back
 * into model objects. Nested profile, album and photo objects are rebuilt by running further
 * lookups for each row. Each public list insert opens one Transaction, runs a private per-item
 * helper for every element, and closes it once. Album and photo writes also post the written
 * object to a per-key MutableLiveData, creating it on first use, so holders of getPhotoDataLive or
 * getPhotoAlbumDataLive receive it. Comment writes instead invalidate the paging data sources
 * built by the per-photo factories. Single-row lookups that find nothing still return a model,
 * with the requested ids filled in and a profile fetched for id 0.
 */
package ru.dalmenix.repositories;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ru.dalmenix.structures.PhotoAlbumData;
import ru.dalmenix.structures.PhotoCommentData;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.PhotoVoteData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.PhotoAlbumStatus;

/**
 * Cache of photo albums, photos, comments and votes in TaborDatabase. Every public method locks on
 * taborDatabase, and the private Transaction and connection helpers expect the caller to hold that
 * lock already. It keeps one LiveData per photo and per album, and one paging factory per photo,
 * each keyed by its ids.
 */
public class PhotoDataRepository extends SqlRepository {
    /**
     * Supplies the ProfileData for every profile id read from a row (album owner, photo owner,
     * commenter, voter). Lookups that match no row also use it to fetch a placeholder profile for
     * id 0.
     */
    private final ProfileDataRepository profileDataRepository;
    /**
     * Keyed by getPhotoKey. Entries are added on the first request or the first write and are
     * never removed, so all observers of one key share one LiveData for the lifetime of this
     * repository.
     */
    private final HashMap<String, MutableLiveData<PhotoData>> photoDataLives = new HashMap<>();
    /**
     * Keyed by getAlbumKey, with the same lifetime rule: entries come from getPhotoAlbumDataLive
     * or from an album write, and no code here removes them.
     */
    private final HashMap<String, MutableLiveData<PhotoAlbumData>> albumDataLives = new HashMap<>();

    /**
     * One paging factory per photo key. photoCommentsInvalidate walks every value here, so a
     * comment change on any photo invalidates the open comment lists of all photos.
     */
    private final HashMap<String, CommentsDataSourceFactory> commentsDataSourceFactories = new HashMap<>();

    public PhotoDataRepository(TaborDatabase taborDatabase, ProfileDataRepository profileDataRepository) {
        super(taborDatabase);
        this.profileDataRepository = profileDataRepository;
    }

    // region queries
    public void insertPhotoAlbumDataList(List<PhotoAlbumData> photoAlbumDataList) {
        // An empty list still opens and closes a transaction but writes nothing. For each album,
        // the helper also creates or updates that album's LiveData while the transaction is still
        // open.
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            for (PhotoAlbumData photoAlbumData : photoAlbumDataList)
                insertPhotoAlbumData(photoAlbumData, transaction);

            // Closed only after the loop, so all albums in the list go through one Transaction
            // rather than one per row.
            transaction.close();
        }
    }

    /**
     * Unlike insertPhotoData(PhotoData), this does not clear other primary flags first. If the
     * list marks several photos of one profile as primary, every one of them keeps IS_PRIMARY set.
     */
    public void insertPhotoDataList(List<PhotoData> photoDataList) {
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();

            for (PhotoData photoData : photoDataList)
                insertPhotoData(photoData, statements);

            statements.close();
        }
    }

    /**
     * Rows are upserted by the table's key. Comments that already exist in the cache but are
     * missing from the list stay where they are; the overload that takes a page removes them.
     */
    public void insertPhotoCommentDataList(List<PhotoCommentData> photoCommentDataList) {
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();

            for (PhotoCommentData photoCommentData : photoCommentDataList)
                insertPhotoCommentData(photoCommentData, statements);

            statements.close();

            // Runs after close(), so data sources that the paging library recreates on
            // invalidation query the table only once this transaction has been closed.
            photoCommentsInvalidate();
        }
    }

    /**
     * Replaces one page of a photo's comments. For example, if page 2 held ids 10, 11 and 12 and
     * the list brings 11, 12 and 13, comment 10 is deleted and the rest are upserted, all inside
     * one transaction.
     */
    public void insertPhotoCommentDataList(
            long profileId, long photoId, long albumId,
            int page, List<PhotoCommentData> photoCommentDataList) {

        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();

            // The delete must come before the inserts. In the reverse order it would also wipe the
            // comments just written for the same page.
            removeCommentsPage(statements, profileId, photoId, albumId, page);

            for (PhotoCommentData photoCommentData : photoCommentDataList)
                insertPhotoCommentData(photoCommentData, statements);

            statements.close();

            // Invalidation happens once for the whole replacement, not once per row, and only
            // after the transaction is closed.
            photoCommentsInvalidate();
        }
    }

    /**
     * Vote writes post no LiveData and invalidate nothing. Readers only see them the next time
     * they call queryPhotoVoteDataList or queryPhotoVoteData.
     */
    public void insertPhotoVoteDataList(List<PhotoVoteData> photoVoteDataList) {
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();

            for (PhotoVoteData photoVoteData : photoVoteDataList)
                insertPhotoVoteData(photoVoteData, statements);

            statements.close();
        }
    }

    /**
     * вставить информацию об альбоме
     *
     * @param photoAlbumData новая информация об альбоме
     */
    public void insertPhotoAlbumData(PhotoAlbumData photoAlbumData) {
        // Calls the same helper as the list variant, so the album's LiveData is created if needed
        // and receives this object.
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();
            insertPhotoAlbumData(photoAlbumData, statements);
            statements.close();
        }
    }

    /**
     * вставить информацию о фотографии
     *
     * @param photoData новая информация о фотографии
     */
    public void insertPhotoData(PhotoData photoData) {
        // Reads photoData.profileData.id before writing, so profileData and photoInfo must not be
        // null.
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();
            // The primary flag is cleared before the write, so the incoming row ends up the only
            // primary one of its profile. In the reverse order the reset would wipe the new flag
            // too.
            if (photoData.photoInfo.isPrimary)
                resetCurrentPrimaryPhoto(statements, photoData.profileData.id);
            insertPhotoData(photoData, statements);

            statements.close();
        }
    }

    /**
     * вставить информацию о комменатрии
     *
     * @param photoCommentData информация о комменатрии
     */
    public void insertPhotoCommentData(PhotoCommentData photoCommentData) {
        // Only this single insert leaves the comment data sources as they are. The list variants,
        // insertNewCommentToTop and the delete methods all call photoCommentsInvalidate.
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();
            insertPhotoCommentData(photoCommentData, statements);
            statements.close();
        }
    }

    /**
     * запрос альбомов
     *
     * @param profileId идентификатор профиля хозяина альбомдов
     * @param page      страница
     */
    @NonNull
    public List<PhotoAlbumData> queryPhotoAlbumDataList(long profileId, int page) {
        // Returns at most one page of a profile's albums, in stored position order. A page with no
        // rows yields an empty list, never null.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE," +
                            " POSITION," +
                            " ID," +
                            " DATA" +
                            " FROM PHOTO_ALBUMS" +
                            " WHERE PROFILE_ID = ?" +
                            " AND PAGE = ?" +
                            " ORDER BY PAGE, POSITION",
                    param(profileId), param(page));

            // The cursor rows are mapped in order, so the result keeps the ORDER BY of the query.
            List<PhotoAlbumData> result = new ArrayList<>();
            while (taborDatabaseCursor.moveToNext()) {
                PhotoAlbumData photoAlbumData = new PhotoAlbumData();
                photoAlbumData.page = taborDatabaseCursor.getInt(0);
                photoAlbumData.position = taborDatabaseCursor.getInt(1);
                photoAlbumData.id = taborDatabaseCursor.getLong(2);
                photoAlbumData.photoAlbumInfo = readPhotoAlbumInfo(taborDatabaseCursor, 3);
                // Every album row triggers its own profile lookup for the same profileId, so each
                // model gets its own ProfileData instance.
                photoAlbumData.profileData = profileDataRepository.queryProfileData(profileId);

                result.add(photoAlbumData);
            }

            taborDatabaseCursor.close();

            return result;
        }
    }

    /**
     * запрос фотографий альбома
     *
     * @param profileId идентификатор профиля хозяина альбомдов
     * @param albumId   идентификатор альбома
     * @param page      страница
     */
    @NonNull
    public List<PhotoData> queryPhotoDataList(long profileId, long albumId, int page) {
        // Inner-joins PHOTOS with PHOTO_INFO on all three ids, so a photo that has a page entry
        // but no PHOTO_INFO row is left out of the result.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PHOTOS.PAGE," +
                            " PHOTOS.POSITION," +
                            " PHOTOS.ID," +
                            " PHOTO_INFO.DATA," +
                            " PHOTO_INFO.IS_PRIMARY" +
                            " FROM PHOTOS" +
                            " JOIN PHOTO_INFO ON" +
                            " PHOTO_INFO.ID = PHOTOS.ID AND" +
                            " PHOTO_INFO.PHOTO_ALBUM_ID = PHOTOS.PHOTO_ALBUM_ID AND" +
                            " PHOTO_INFO.PROFILE_ID = PHOTOS.PROFILE_ID" +
                            " WHERE PHOTOS.PROFILE_ID = ?" +
                            " AND PHOTOS.PHOTO_ALBUM_ID = ?" +
                            " AND PHOTOS.PAGE = ?" +
                            "ORDER BY PHOTOS.PAGE, PHOTOS.POSITION",
                    param(profileId), param(albumId), param(page));

            List<PhotoData> result = new ArrayList<>();
            while (taborDatabaseCursor.moveToNext()) {
                PhotoData photoData = new PhotoData();
                photoData.page = taborDatabaseCursor.getInt(0);
                photoData.position = taborDatabaseCursor.getInt(1);
                photoData.id = taborDatabaseCursor.getLong(2);
                photoData.photoInfo = readPhotoInfo(taborDatabaseCursor, 3);
                // IS_PRIMARY is stored as an integer, and only the value 1 counts as primary.
                photoData.photoInfo.isPrimary = taborDatabaseCursor.getInt(4) == 1;
                // Each row builds its album through queryPhotoAlbumData, which matches on the
                // album id alone and not on the profile.
                photoData.photoAlbumData = queryPhotoAlbumData(albumId);
                photoData.profileData = profileDataRepository.queryProfileData(profileId);
                result.add(photoData);
            }

            taborDatabaseCursor.close();

            return result;
        }
    }

    /**
     * запрос комментариев
     *
     * @param photoId      идентификатор фотографии (на которой комменты)
     * @param photoAlbumId идентификатор альбома (фото из которого комменты)
     * @param page         страница
     */
    @NonNull
    public List<PhotoCommentData> queryPhotoCommentDataList(long photoId, long photoAlbumId, int page) {
        // Filters on photo and album only, not on PROFILE_ID. This differs from
        // CommentsDataSource, which also requires the owner's profile id.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE, POSITION," +
                            " ID," +
                            " COMMENTER_PROFILE_ID," +
                            " DATA" +
                            " FROM PHOTO_COMMENTS" +
                            " WHERE PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?" +
                            " AND PAGE = ?" +
                            " ORDER BY PAGE, POSITION",
                    param(photoId), param(photoAlbumId), param(page));

            List<PhotoCommentData> result = new ArrayList<>();
            while (taborDatabaseCursor.moveToNext()) {
                PhotoCommentData model = new PhotoCommentData();
                model.page = taborDatabaseCursor.getInt(0);
                model.position = taborDatabaseCursor.getInt(1);
                model.id = taborDatabaseCursor.getLong(2);
                // Column 3 is the commenter, which is not the photo owner. The owner's id sits in
                // PROFILE_ID and is not read here.
                model.profileData = profileDataRepository.queryProfileData(taborDatabaseCursor.getLong(3));
                // Every row runs a full queryPhotoData, which itself runs album and profile
                // lookups. A page of n comments therefore costs n such chains, while
                // loadRangeInternal fetches the photo once per range.
                model.photoData = queryPhotoData(photoId, photoAlbumId);
                model.photoCommentInfo = readPhotoCommentInfo(taborDatabaseCursor, 4);

                result.add(model);
            }

            taborDatabaseCursor.close();

            return result;
        }
    }

    /**
     * запрос информации о голосовании
     *
     * @param photoId идентификатор фотографии
     * @param albumId идентификатор альбома
     * @param page    номер страницы
     * @return информация о голосовании
     */
    @NonNull
    public List<PhotoVoteData> queryPhotoVoteDataList(long photoId, long albumId, int page) {
        // Column 2 (ID) holds the voter's profile id, because insertPhotoVoteData stores
        // profileData.id there. That is why column 2 is passed to queryProfileData below.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE," +
                            " POSITION," +
                            " ID," +
                            " DATA" +
                            " FROM PHOTO_VOTES" +
                            " WHERE PHOTO_ID = ?" +
                            " AND ALBUM_ID = ?" +
                            " AND PAGE = ?" +
                            " ORDER BY PAGE, POSITION",
                    param(photoId), param(albumId), param(page));

            List<PhotoVoteData> result = new ArrayList<>();
            while (taborDatabaseCursor.moveToNext()) {
                PhotoVoteData model = new PhotoVoteData();
                model.page = taborDatabaseCursor.getInt(0);
                model.position = taborDatabaseCursor.getInt(1);
                // The voter's profile is rebuilt from the stored ID column. The vote model has no
                // id of its own set here.
                model.profileData = profileDataRepository.queryProfileData(taborDatabaseCursor.getLong(2));
                model.photoData = queryPhotoData(photoId, albumId);
                model.voteInfo = readPhotoVoteInfo(taborDatabaseCursor, 3);

                result.add(model);
            }

            taborDatabaseCursor.close();

            return result;
        }
    }

    /**
     * запрос информации об альбоме
     *
     * @param id идентификатор альбома
     * @return информация об альбоме
     */
    public PhotoAlbumData queryPhotoAlbumData(long id) {
        // Matches on album id alone. If several profiles had an album with the same id, the first
        // row the cursor returns is used.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE," +
                            " POSITION," +
                            " PROFILE_ID," +
                            " DATA" +
                            " FROM PHOTO_ALBUMS" +
                            " WHERE ID = ?",
                    param(id));

            // Built before the cursor is read, so the method never returns null. When no row
            // matches, the caller gets the id, the placeholder profile and whatever defaults
            // PhotoAlbumData sets.
            PhotoAlbumData photoAlbumData = new PhotoAlbumData();
            photoAlbumData.id = id;
            // Fetched for profile id 0 as a placeholder. It is overwritten below when a row is
            // found.
            photoAlbumData.profileData = profileDataRepository.queryProfileData(0);

            // Only the first matching row is read.
            if (taborDatabaseCursor.moveToNext()) {
                photoAlbumData.page = taborDatabaseCursor.getInt(0);
                photoAlbumData.position = taborDatabaseCursor.getInt(1);
                photoAlbumData.profileData = profileDataRepository.queryProfileData(taborDatabaseCursor.getLong(2));
                photoAlbumData.photoAlbumInfo = readPhotoAlbumInfo(taborDatabaseCursor, 3);
            }

            taborDatabaseCursor.close();

            return photoAlbumData;
        }
    }

    /**
     * запрос информации о фотографии
     *
     * @param photoId      идентификатор фотографии
     * @param photoAlbumId идентификатор альбома
     * @return модель фотографии
     */
    public PhotoData queryPhotoData(long photoId, long photoAlbumId) {
        // Starts from PHOTO_INFO and LEFT JOINs PHOTOS, so a photo still resolves after
        // deletePhotoData has removed only its PHOTOS row. The PROFILE_ID <> 0 condition skips
        // PHOTO_INFO rows written by insertPhotoInfo with a zero profile.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PHOTOS.PAGE," +
                            " PHOTOS.POSITION," +
                            " PHOTO_INFO.PROFILE_ID," +
                            " PHOTO_INFO.DATA," +
                            " PHOTO_INFO.IS_PRIMARY" +
                            " FROM PHOTO_INFO" +
                            " LEFT JOIN PHOTOS ON PHOTO_INFO.ID = PHOTOS.ID" +
                            " AND PHOTO_INFO.PHOTO_ALBUM_ID = PHOTOS.PHOTO_ALBUM_ID" +
                            " AND PHOTO_INFO.PROFILE_ID = PHOTOS.PROFILE_ID" +
                            " WHERE PHOTO_INFO.ID = ?" +
                            " AND PHOTO_INFO.PHOTO_ALBUM_ID = ?" +
                            " AND PHOTO_INFO.PROFILE_ID <> 0",
                    param(photoId), param(photoAlbumId));

            // A non-null model is returned even when nothing matches. Its id and album are set,
            // and its profile is the placeholder for id 0.
            PhotoData photoData = new PhotoData();
            photoData.id = photoId;
            photoData.profileData = profileDataRepository.queryProfileData(0);
            // Resolved before the row check, so even a missing photo carries the album found for
            // photoAlbumId.
            photoData.photoAlbumData = queryPhotoAlbumData(photoAlbumId);

            // Only the first match is used. Page and position come from the joined PHOTOS columns.
            if (taborDatabaseCursor.moveToNext()) {
                photoData.id = photoId;
                photoData.page = taborDatabaseCursor.getInt(0);
                photoData.position = taborDatabaseCursor.getInt(1);
                photoData.profileData = profileDataRepository.queryProfileData(taborDatabaseCursor.getLong(2));
                photoData.photoInfo = readPhotoInfo(taborDatabaseCursor, 3);
                photoData.photoInfo.isPrimary = taborDatabaseCursor.getInt(4) == 1;
                photoData.photoAlbumData = queryPhotoAlbumData(photoAlbumId);
            }

            taborDatabaseCursor.close();

            return photoData;
        }
    }

    /**
     * построить LiveData для получения информации о фотографии
     *
     * @param profileId    идентификатор профиля
     * @param photoId      идентификатор фотографии
     * @param photoAlbumId идентификатор альбома
     * @return LiveData модели
     */
    public LiveData<PhotoData> getPhotoDataLive(long profileId, long photoId, long photoAlbumId) {
        // The key includes profileId, but the initial value comes from queryPhotoData, which does
        // not filter on it. Two callers with different profile ids get separate LiveData objects
        // built from the same row.
        synchronized (taborDatabase) {
            String key = getPhotoKey(profileId, photoId, photoAlbumId);
            MutableLiveData<PhotoData> photoDataLive = photoDataLives.get(key);
            if (photoDataLive == null) {
                photoDataLive = new MutableLiveData<>();
                // Runs only when the LiveData is first created. Later changes arrive through the
                // insert helpers, which post to the same map entry.
                PhotoData photoData = queryPhotoData(photoId, photoAlbumId);
                if (photoData != null)
                    photoDataLive.postValue(photoData);

                // The entry is stored under the same key the insert helpers compute from the
                // written model, so their posts reach this LiveData.
                photoDataLives.put(key, photoDataLive);
            }

            return photoDataLive;
        }
    }

    /**
     * получить альбом в LiveData
     *
     * @param profileId    идентификатор профиля
     * @param photoAlbumId идентификатор альбома
     * @return альбом в LiveData
     */
    public LiveData<PhotoAlbumData> getPhotoAlbumDataLive(long profileId, long photoAlbumId) {
        // Mirrors getPhotoDataLive for albums: created once per (profile, album) key, with its
        // first value taken from queryPhotoAlbumData by album id.
        synchronized (taborDatabase) {
            String key = getAlbumKey(profileId, photoAlbumId);
            MutableLiveData<PhotoAlbumData> photoAlbumDataLive = albumDataLives.get(key);
            if (photoAlbumDataLive == null) {
                photoAlbumDataLive = new MutableLiveData<>();
                PhotoAlbumData photoAlbumData = queryPhotoAlbumData(photoAlbumId);
                if (photoAlbumData != null)
                    photoAlbumDataLive.postValue(photoAlbumData);

                albumDataLives.put(key, photoAlbumDataLive);
            }

            return photoAlbumDataLive;
        }
    }

    /**
     * запрос информации о комментарии
     *
     * @param id      идентификатор комментария
     * @param albumId идентификатор альбома
     * @return модель комментария
     */
    public PhotoCommentData queryPhotoCommentData(long id, long albumId) {
        // Looks up one comment by its id and album. The photo is resolved from the row's PHOTO_ID
        // column.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE," +
                            " POSITION," +
                            " COMMENTER_PROFILE_ID," +
                            " PHOTO_ID," +
                            " DATA" +
                            " FROM PHOTO_COMMENTS" +
                            " WHERE ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?",
                    param(id), param(albumId));

            PhotoCommentData photoCommentData = new PhotoCommentData();
            photoCommentData.id = id;
            // Placeholder profile for id 0, replaced by the commenter's profile when a row is
            // found.
            photoCommentData.profileData = profileDataRepository.queryProfileData(0);
            // Placeholder photo built by queryPhotoData(0, 0). Its album comes from
            // queryPhotoAlbumData(0).
            photoCommentData.photoData = queryPhotoData(0, 0);

            if (taborDatabaseCursor.moveToNext()) {
                photoCommentData.page = taborDatabaseCursor.getInt(0);
                photoCommentData.position = taborDatabaseCursor.getInt(1);
                photoCommentData.profileData = profileDataRepository.queryProfileData(taborDatabaseCursor.getLong(2));
                // The album id passed in is reused for the photo lookup. Only the photo id is read
                // from the row.
                photoCommentData.photoData = queryPhotoData(taborDatabaseCursor.getLong(3), albumId);
                photoCommentData.photoCommentInfo = readPhotoCommentInfo(taborDatabaseCursor, 4);
            }

            taborDatabaseCursor.close();

            return photoCommentData;
        }
    }

    /**
     * запрос информации о поставленном голосе
     *
     * @param profileId    идентификатор проголосовавшего пользователя
     * @param photoId      идентификатор фотографии
     * @param photoAlbumId идентификатор альбома
     * @return модель голоса
     */
    public PhotoVoteData queryPhotoVoteData(long profileId, long photoId, long photoAlbumId) {
        // ID is matched against the voter's profile id, which follows from how insertPhotoVoteData
        // fills that column. At most one vote per voter and photo is read.
        synchronized (taborDatabase) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE," +
                            " POSITION," +
                            " DATA" +
                            " FROM PHOTO_VOTES" +
                            " WHERE ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND ALBUM_ID = ?",
                    param(profileId), param(photoId), param(photoAlbumId));

            // The profile and photo are filled from the arguments before the row is read, so they
            // are set even when no vote is stored. In that case page, position and voteInfo keep
            // their defaults.
            PhotoVoteData photoVoteData = new PhotoVoteData();
            photoVoteData.profileData = profileDataRepository.queryProfileData(profileId);
            photoVoteData.photoData = queryPhotoData(photoId, photoAlbumId);

            if (taborDatabaseCursor.moveToNext()) {
                photoVoteData.page = taborDatabaseCursor.getInt(0);
                photoVoteData.position = taborDatabaseCursor.getInt(1);
                photoVoteData.voteInfo = readPhotoVoteInfo(taborDatabaseCursor, 2);
            }

            taborDatabaseCursor.close();

            return photoVoteData;
        }
    }
    // endregion

    // region inserts
    private void insertPhotoAlbumData(PhotoAlbumData photoAlbumData,
                                      @NonNull Transaction transaction) {
        // Upserts by the table's key. A second insert of the same album replaces its page,
        // position and data rather than adding a row.
        transaction.execQuery(
                "INSERT OR REPLACE INTO PHOTO_ALBUMS(PAGE, POSITION, ID, PROFILE_ID, DATA)" +
                        " VALUES(?, ?, ?, ?, ?)",
                param(photoAlbumData.page),
                param(photoAlbumData.position),
                param(photoAlbumData.id),
                param(photoAlbumData.profileData.id),
                param(photoAlbumData.photoAlbumInfo));

        // Called while the caller already holds the taborDatabase lock and has the transaction
        // open. getPhotoAlbumDataLive locks again (Java monitors are reentrant) and, on first use,
        // queries the album before this new value is posted.
        MutableLiveData<PhotoAlbumData> photoAlbumDataLive = (MutableLiveData<PhotoAlbumData>) getPhotoAlbumDataLive(photoAlbumData.profileData.id, photoAlbumData.id);
        // postValue hands the value to the main thread. If getPhotoAlbumDataLive just posted the
        // old row, observers receive only this later value, because pending posts are coalesced to
        // the last one.
        photoAlbumDataLive.postValue(photoAlbumData);

    }

    /**
     * Same SQL as the Transaction variant, but it writes through the given connection. It creates
     * an empty LiveData directly instead of calling getPhotoAlbumDataLive, so no read query runs
     * here.
     */
    private void insertPhotoAlbumData(@NonNull TaborDatabaseConnection connection,
                                      @NonNull PhotoAlbumData photoAlbumData) {
        connection.execSQL(
                "INSERT OR REPLACE INTO PHOTO_ALBUMS(PAGE, POSITION, ID, PROFILE_ID, DATA)" +
                        " VALUES(?, ?, ?, ?, ?)",
                new Object[]{
                        param(photoAlbumData.page),
                        param(photoAlbumData.position),
                        param(photoAlbumData.id),
                        param(photoAlbumData.profileData.id),
                        param(photoAlbumData.photoAlbumInfo)});

        // The key uses the owner's id from the model, so it matches what getPhotoAlbumDataLive
        // computes for the same profile and album.
        String albumKey = getAlbumKey(photoAlbumData.profileData.id, photoAlbumData.id);
        MutableLiveData<PhotoAlbumData> photoAlbumDataLive = albumDataLives.get(albumKey);
        if (photoAlbumDataLive == null) {
            photoAlbumDataLive = new MutableLiveData<>();
            albumDataLives.put(albumKey, photoAlbumDataLive);
        }

        photoAlbumDataLive.postValue(photoAlbumData);
    }

    /**
     * Writes the photo's page entry and its info row together. A zero profile id skips both
     * writes, but the LiveData below is still updated.
     */
    private void insertPhotoData(@NonNull PhotoData photoData,
                                 @NonNull Transaction transaction) {
        // Guards both tables. With profile id 0 nothing reaches PHOTOS or PHOTO_INFO, which keeps
        // queryPhotoData's PROFILE_ID <> 0 rows free of these photos.
        if (photoData.profileData.id != 0) {
            transaction.execQuery(
                    "INSERT OR REPLACE INTO PHOTOS(PAGE, POSITION, ID, PROFILE_ID, PHOTO_ALBUM_ID)" +
                            " VALUES(?, ?, ?, ?, ?)",
                    param(photoData.page),
                    param(photoData.position),
                    param(photoData.id),
                    param(photoData.profileData.id),
                    param(photoData.photoAlbumData.id));

            transaction.execQuery(
                    "INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY)" +
                            " VALUES(?, ?, ?, ?, ?)",
                    param(photoData.id), param(photoData.profileData.id),
                    param(photoData.photoAlbumData.id), param(photoData.photoInfo),
                    param(photoData.photoInfo.isPrimary));
        } else
            Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");

        // With profile id 0 the key becomes, for example, "0:42:7" for photo 42 in album 7. A
        // caller of getPhotoDataLive(0, 42, 7) still receives the posted object even though it was
        // not stored.
        String photoKey = getPhotoKey(photoData.profileData.id, photoData.id, photoData.photoAlbumData.id);
        MutableLiveData<PhotoData> photoDataLive = photoDataLives.get(photoKey);
        if (photoDataLive == null) {
            photoDataLive = new MutableLiveData<>();
            photoDataLives.put(photoKey, photoDataLive);
        }
        photoDataLive.postValue(photoData);
    }

    /**
     * Writes only PHOTO_INFO, not PHOTOS, so these photos get no page or position. It posts no
     * LiveData either, unlike insertPhotoInfo(PhotoData).
     */
    public void insertPhotoInfoList(List<PhotoData> photoPreviewModelList) {
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();

            for (PhotoData photo : photoPreviewModelList) {
                statements.execQuery(
                        "INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY)" +
                                " VALUES(?, ?, ?, ?, ?)",
                        param(photo.id), param(photo.profileData.id), param(photo.photoAlbumData.id),
                        param(photo.photoInfo), param(photo.photoInfo.isPrimary));

                // Rows with profile id 0 are still written here, only logged. queryPhotoData never
                // returns them because of its PROFILE_ID <> 0 filter.
                if (photo.profileData.id == 0)
                    Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");
            }

            statements.close();
        }
    }

    /**
     * Single-row version of insertPhotoInfoList that also posts the photo to its LiveData. It runs
     * through execQuery without an explicit Transaction.
     */
    public void insertPhotoInfo(PhotoData photo) {
        synchronized (taborDatabase) {
            // Needs photoData and photoInfo to be non-null, since photo.photoInfo.isPrimary is
            // read for the last parameter.
            execQuery(
                    "INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY)" +
                            " VALUES(?, ?, ?, ?, ?)",
                    param(photo.id), param(photo.profileData.id), param(photo.photoAlbumData.id),
                    param(photo.photoInfo), param(photo.photoInfo.isPrimary));

            if (photo.profileData.id == 0)
                Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");

            String photoKey = getPhotoKey(photo.profileData.id, photo.id, photo.photoAlbumData.id);
            MutableLiveData<PhotoData> photoDataLive = photoDataLives.get(photoKey);
            if (photoDataLive == null) {
                photoDataLive = new MutableLiveData<>();
                photoDataLives.put(photoKey, photoDataLive);
            }
            photoDataLive.postValue(photo);
        }
    }

    /**
     * Connection-based form used by the comment counters. It writes PHOTO_INFO through the
     * caller's connection and then posts the photo to its LiveData, creating the entry if needed.
     */
    private void insertPhotoInfo(@NonNull TaborDatabaseConnection connection,
                                 @NonNull PhotoData photo) {
        connection.execSQL(
                "INSERT OR REPLACE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID, DATA, IS_PRIMARY)" +
                        " VALUES(?, ?, ?, ?, ?)",
                new Object[]{
                        param(photo.id), param(photo.profileData.id), param(photo.photoAlbumData.id),
                        param(photo.photoInfo), param(photo.photoInfo.isPrimary)});

        if (photo.profileData.id == 0)
            Log.d(getClass().getSimpleName(), "photo.profileData.id == 0");

        String photoKey = getPhotoKey(photo.profileData.id, photo.id, photo.photoAlbumData.id);
        MutableLiveData<PhotoData> photoDataLive = photoDataLives.get(photoKey);
        if (photoDataLive == null) {
            photoDataLive = new MutableLiveData<>();
            photoDataLives.put(photoKey, photoDataLive);
        }

        photoDataLive.postValue(photo);
    }

    /**
     * PROFILE_ID is the photo owner, taken from photoData.profileData, while COMMENTER_PROFILE_ID
     * is the comment author. The nested photoData, its profile and its album must all be set.
     */
    private void insertPhotoCommentData(@NonNull PhotoCommentData photoCommentData,
                                        @NonNull Transaction transaction) {
        // An upsert, so re-inserting a comment with the same key moves it to the new page and
        // position instead of duplicating it.
        transaction.execQuery(
                "INSERT OR REPLACE INTO PHOTO_COMMENTS(PAGE, POSITION," +
                        " ID," +
                        " PROFILE_ID," +
                        " PHOTO_ID," +
                        " PHOTO_ALBUM_ID," +
                        " COMMENTER_PROFILE_ID," +
                        " DATA)" +
                        " VALUES(?, ?, ?, ?, ?, ?, ?, ?)",
                param(photoCommentData.page),
                param(photoCommentData.position),
                param(photoCommentData.id),
                param(photoCommentData.photoData.profileData.id),
                param(photoCommentData.photoData.id),
                param(photoCommentData.photoData.photoAlbumData.id),
                param(photoCommentData.profileData.id),
                param(photoCommentData.photoCommentInfo));
    }

    /**
     * The ID column is filled with the voter's profile id and PUT_TIME is copied out of voteInfo.
     * Both queryPhotoVoteData and queryPhotoVoteDataList rely on this layout.
     */
    private void insertPhotoVoteData(@NonNull PhotoVoteData photoVoteData,
                                     @NonNull Transaction transaction) {
        transaction.execQuery("INSERT OR REPLACE INTO PHOTO_VOTES(" +
                        "PAGE, POSITION," +
                        " ID," +
                        " PHOTO_ID," +
                        " ALBUM_ID," +
                        " DATA," +
                        " PUT_TIME" +
                        ")" +
                        " VALUES(?, ?, ?, ?, ?, ?, ?)",
                param(photoVoteData.page),
                param(photoVoteData.position),
                param(photoVoteData.profileData.id),
                param(photoVoteData.photoData.id),
                param(photoVoteData.photoData.photoAlbumData.id),
                param(photoVoteData.voteInfo),
                param(photoVoteData.voteInfo.putTime));
    }

    /**
     * Shifts the photo's page-0 comments down one slot, then upserts the new comment. The comment
     * keeps whatever page and position it carries, so position 0 of page 0 is the freed slot.
     */
    public void insertNewCommentToTop(PhotoCommentData photoCommentData) {
        synchronized (taborDatabase) {
            Transaction statements = beginTransaction();

            // The owner, photo and album ids all come from the new comment's photoData, so these
            // must be set before the call.
            movePhotoCommentsDown(photoCommentData.photoData.profileData.id, photoCommentData.photoData.id, photoCommentData.photoData.photoAlbumData.id, statements);
            insertPhotoCommentData(photoCommentData, statements);

            statements.close();

            photoCommentsInvalidate();
        }
    }

    /**
     * Adds 1 to every page-0 position at or above 0, in two steps. For positions 0, 1 and 2, the
     * first update gives 1001, 1002 and 1003, and the second gives 1, 2 and 3.
     */
    private void movePhotoCommentsDown(long profileId, long photoId, long photoAlbumId, @Nullable Transaction statements) {
        // The large offset first moves every affected row clear of its old range, so no row is set
        // to a position that another row still holds partway through the shift.
        statements.execQuery("UPDATE photo_comments SET position = position + 1001" +
                        " WHERE page = 0 AND position >= 0 AND profile_id = ? AND photo_id = ? AND photo_album_id = ?",
                param(profileId), param(photoId), param(photoAlbumId));
        // The second step matches only positions of 1001 or more, which are exactly the rows moved
        // by the first step (any original p ≥ 0 became p + 1001), leaving each at p + 1.
        statements.execQuery("UPDATE photo_comments SET position = position - 1000" +
                " WHERE page = 0 AND position >= 1001 AND profile_id = ? AND photo_id = ? AND photo_album_id = ?",
                param(profileId), param(photoId), param(photoAlbumId));
    }
    //endregion

    // region updates
    public void updateAlbum(long profileId, long photoAlbumId, String albumName, PhotoAlbumStatus photoAlbumStatus) {
        // Reads the album by id, changes only its title and status, and writes it back through
        // insertPhotoAlbumData, which also posts it to the album LiveData. profileId plays no part
        // in the lookup.
        synchronized (taborDatabase) {
            PhotoAlbumData photoAlbumData = queryPhotoAlbumData(photoAlbumId);
            photoAlbumData.photoAlbumInfo.title = albumName;
            photoAlbumData.photoAlbumInfo.status = photoAlbumStatus;

            insertPhotoAlbumData(photoAlbumData);
        }
    }

    /**
     * увеличить количество фотографий
     *
     * @param profileId идентификатор профиля, которому принадлежит альбом
     * @param albumId   идентификатор альбома
     */
    public void incrementPhotosCount(@NonNull TaborDatabaseConnection connection, long profileId, long albumId) {
        // The album is read through selectQuery, and the write goes through the connection the
        // caller passes in. Example: photosCount 4 becomes 5.
        synchronized (taborDatabase) {
            PhotoAlbumData photoAlbumData = queryPhotoAlbumData(albumId);
            photoAlbumData.photoAlbumInfo.photosCount++;

            insertPhotoAlbumData(connection, photoAlbumData);
        }
    }

    /**
     * уменьшить количество фотографий
     *
     * @param profileId идентификатор профиля, которому принадлежит альбом
     * @param albumId   идентификатор альбома
     */
    public void decrementPhotosCount(@NonNull TaborDatabaseConnection connection, long profileId, long albumId) {
        // Same flow as incrementPhotosCount with a decrement. Nothing here stops the count from
        // going below zero.
        synchronized (taborDatabase) {
            PhotoAlbumData photoAlbumData = queryPhotoAlbumData(albumId);
            photoAlbumData.photoAlbumInfo.photosCount--;

            insertPhotoAlbumData(connection, photoAlbumData);
        }
    }

    /**
     * увеличить количество комментариев фотографии
     *
     * @param profileId идентификатор профиля, которому принадлежит альбом
     * @param photoId   идентификатор фотографии
     * @param albumId   идентификатор альбома
     */
    public void incrementCommentsCount(@NonNull TaborDatabaseConnection connection, long profileId, long photoId, long albumId) {
        // Reads the photo by photo and album id, adds one to commentsCount, and rewrites
        // PHOTO_INFO through the caller's connection. Example: 3 becomes 4, and the photo LiveData
        // receives the updated model.
        synchronized (taborDatabase) {
            PhotoData photoData = queryPhotoData(photoId, albumId);
            photoData.photoInfo.commentsCount++;

            insertPhotoInfo(connection, photoData);
        }
    }

    /**
     * уменьшить количество комментариев фотографии
     *
     * @param profileId идентификатор профиля, которому принадлежит альбом
     * @param photoId   идентификатор фотографии
     * @param albumId   идентификатор альбома
     */
    public void decrementCommentsCount(@NonNull TaborDatabaseConnection connection, long profileId, long photoId, long albumId) {
        // Mirror of incrementCommentsCount: 3 becomes 2. The value is not checked against zero.
        synchronized (taborDatabase) {
            PhotoData photoData = queryPhotoData(photoId, albumId);
            photoData.photoInfo.commentsCount--;

            insertPhotoInfo(connection, photoData);
        }
    }
    // endregion

    // region delete
    public void deletePhotoCommentData(long photoCommentId, long photoId, long photoAlbumId) {
        // Deletes a single comment. The photo's commentsCount is not changed here; that is left to
        // decrementCommentsCount.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_COMMENTS" +
                    " WHERE ID = ? AND PHOTO_ID = ? AND PHOTO_ALBUM_ID = ?",
                    param(photoCommentId), param(photoId), param(photoAlbumId));

            // Invalidates every comment data source, so open lists reload without the deleted row.
            photoCommentsInvalidate();
        }
    }

    /**
     * Removes only the PHOTOS row. PHOTO_INFO stays, so queryPhotoData can still return this
     * photo's info with no page entry.
     */
    public void deletePhotoData(long id, long photoAlbumId) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTOS" +
                            " WHERE ID = ? AND PHOTO_ALBUM_ID = ?",
                    param(id), param(photoAlbumId));
        }
    }

    /**
     * сброс "главнатости фото"
     */
    private void resetCurrentPrimaryPhoto(@NonNull Transaction transaction, long profileId) {
        // IS_PRIMARY is cleared on every PHOTO_INFO row of this profile, across its albums.
        transaction.execQuery("UPDATE PHOTO_INFO" +
                        " SET IS_PRIMARY = ?" +
                        " WHERE PROFILE_ID = ?",
                param(false), param(profileId));
    }

    /**
     * сброс страницы с альбомами
     *
     * @param profileId идентификатор владельца альбомов
     * @param page      страница
     */
    public void removePhotoAlbumsPage(long profileId, int page) {
        // Clears one page of a profile's albums. Album LiveData objects keep their last value.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_ALBUMS" +
                            " WHERE PROFILE_ID = ? AND PAGE = ?",
                    param(profileId), param(page));
        }
    }

    /**
     * сброс страницы с фоторафиями
     *
     * @param page      страница
     * @param profileId идентификтаор владельца фото
     * @param albumId   идентификатор альбома
     */
    public void deletePhotosPage(int page, long profileId, long albumId) {
        // Clears one page of an album's photos in PHOTOS only. PHOTO_INFO rows remain.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTOS" +
                            " WHERE PAGE = ? AND PROFILE_ID = ? AND PHOTO_ALBUM_ID = ?",
                    param(page), param(profileId), param(albumId));
        }
    }

    /**
     * сброс страницы с комментариями
     *
     * @param page         страница
     * @param profileId    идентификтаор владельца (на одной из фото которого комменты)
     * @param photoId      идентификатор фотографии
     * @param photoAlbumId идентификатор альбома
     */
    public void deletePhotoCommentsPage(int page, long profileId, long photoId, long photoAlbumId) {
        // Unlike removeCommentsPage, this does not invalidate comment data sources.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_COMMENTS" +
                            " WHERE PAGE = ?" +
                            " AND PROFILE_ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?",
                    param(page), param(profileId), param(photoId), param(photoAlbumId));
        }
    }

    /**
     * сброс страницы с голосами
     *
     * @param page         страница
     * @param photoId      идентификатор фотографии
     * @param photoAlbumId идентификатор альбома
     */
    public void deletePhotoVotesPage(int page, long photoId, long photoAlbumId) {
        // Clears one page of votes for a photo. No LiveData or paging state is touched.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_VOTES" +
                            " WHERE PAGE = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND ALBUM_ID = ?",
                    param(page), param(photoId), param(photoAlbumId));
        }
    }

    /**
     * сброс всех альбомов
     *
     * @param profileId идентификатор владельца альбомов
     */
    public void removeAllAlbums(long profileId) {
        // Drops every cached album of the profile, whatever its page.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_ALBUMS" +
                    " WHERE PROFILE_ID = ?", param(profileId));
        }
    }

    /**
     * сброс всех комментариев одной фотографии
     *
     * @param profileId идентификатор владельца (на одной из фото которого комменты)
     * @param photoId   идентификатор фотографии
     * @param albumId   идентификатор альбома
     */
    public void removeAllComments(long profileId, long photoId, long albumId) {
        // Clears a photo's whole comment list and then invalidates the data sources, so paged
        // lists reload empty.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_COMMENTS" +
                            " WHERE PROFILE_ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?",
                    param(profileId), param(photoId), param(albumId));

            photoCommentsInvalidate();
        }
    }

    /**
     * сброс страницы с комментариями
     *
     * @param profileId идентификатор владельца (на одной из фото которого комменты)
     * @param photoId   идентификатор фотографии
     * @param albumId   идентификатор альбома
     * @param page      страница
     */
    public void removeCommentsPage(long profileId, long photoId, long albumId, int page) {
        // Public form of the page delete. It runs outside any Transaction and invalidates comment
        // data sources afterwards.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_COMMENTS" +
                            " WHERE PROFILE_ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?" +
                            " AND PAGE = ?",
                    param(profileId), param(photoId), param(albumId), param(page));

            photoCommentsInvalidate();
        }
    }

    /**
     * Transaction form used by the page-replacing insertPhotoCommentDataList. It does no
     * invalidation, because that caller invalidates after closing the transaction.
     */
    private void removeCommentsPage(@Nullable Transaction transaction, long profileId, long photoId, long albumId, int page) {
        transaction.execQuery("DELETE FROM PHOTO_COMMENTS" +
                        " WHERE PROFILE_ID = ?" +
                        " AND PHOTO_ID = ?" +
                        " AND PHOTO_ALBUM_ID = ?" +
                        " AND PAGE = ?",
                param(profileId), param(photoId), param(albumId), param(page));
    }

    /**
     * сброс всех фотографий
     *
     * @param profileId идентификатор владельца фотографий
     * @param albumId   идентификатор альбома
     */
    public void removeAllPhotoData(long profileId, long albumId) {
        // Removes the album's PHOTOS rows. PHOTO_INFO, comments and votes for those photos are
        // left in place.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTOS" +
                            " WHERE PROFILE_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?",
                    param(profileId), param(albumId));
        }
    }

    /**
     * сброс всех голосов
     *
     * @param photoId      идентификатор фотографии
     * @param photoAlbumId идентификатор альбома
     */
    public void removeAllVotes(long photoId, long photoAlbumId) {
        // Removes every cached vote of one photo, across all pages.
        synchronized (taborDatabase) {
            execQuery("DELETE FROM PHOTO_VOTES" +
                            " WHERE PHOTO_ID = ?" +
                            " AND ALBUM_ID = ?",
                    param(photoId), param(photoAlbumId));
        }
    }

    /**
     * удаление альбома
     *
     * @param profileId идентификатор владельца альбома
     * @param albumId   идентификатор альбома
     */
    public void deleteAlbum(long profileId, long albumId) {
        // Deletes the album's photo entries first and then the album row, both under one lock
        // hold. Without the first step, PHOTOS rows would still point at a missing album.
        synchronized (taborDatabase) {
            removeAllPhotoData(profileId, albumId);

            execQuery("DELETE FROM PHOTO_ALBUMS" +
                    " WHERE PROFILE_ID = ? AND ID = ?", param(profileId), param(albumId));
        }
    }
    // endregion

    /**
     * получение позиции фотографии по фото/альбому/профилю в списке фотографий,
     * принадлежащих одному профилю и альбому, отсортированных так, как будто уже разные страницы объединены
     *
     * @param profileId идентификатор профиля
     * @param photoId   идентификатор фотографии
     * @param albumId   идентификатор альбома
     * @return позиция фотографии в перечене или -1, если фотография не найдена
     */
    public int getPhotoDataPosition(long profileId, long photoId, long albumId) {
        // Orders all of an album's photos by page and then position, so pages read as one
        // continuous list.
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT PHOTOS.ID" +
                            " FROM PHOTOS" +
                            " WHERE PHOTOS.PROFILE_ID = ?" +
                            " AND PHOTOS.PHOTO_ALBUM_ID = ?" +
                            "ORDER BY PHOTOS.PAGE, PHOTOS.POSITION",
                    param(profileId), param(albumId));

            // Counts the rows before the match. For ids in order 5, 9, 12, looking up 12 gives 2.
            int result = 0;
            boolean found = false;
            while (cursor.moveToNext()) {
                if (cursor.getLong(0) == photoId) {
                    found = true;
                    break;
                }
                result++;
            }

            cursor.close();

            // Returns -1 when the photo is not in the album, including when the album has no
            // photos.
            return found ? result : (-1);
        }
    }

    /**
     * Returns one shared factory per (profile, photo, album) key. The paging library calls its
     * create() again after every invalidation, so lists built from it pick up new data.
     */
    @NonNull
    public DataSource.Factory<Integer, PhotoCommentData> commentsDataSourceFactory(long profileId, long photoId, long photoAlbumId) {
        synchronized (taborDatabase) {
            String key = getPhotoKey(profileId, photoId, photoAlbumId);
            CommentsDataSourceFactory dataSourceFactory = commentsDataSourceFactories.get(key);
            if (dataSourceFactory == null) {
                dataSourceFactory = new CommentsDataSourceFactory(profileId, photoId, photoAlbumId);
                commentsDataSourceFactories.put(key, dataSourceFactory);
            }

            return dataSourceFactory;
        }
    }

    /**
     * Holds the three ids whole, so distinct triples never share a key: (0, 0, 0) gives "0:0:0".
     * Both photoDataLives and commentsDataSourceFactories use this key.
     */
    private String getPhotoKey(long profileId, long photoId, long photoAlbumId) {
        return profileId + ":" + photoId + ":" + photoAlbumId;
    }

    /**
     * Same scheme for two ids: (0, 0) gives "0:0". Album keys are only looked up in
     * albumDataLives, so a value equal to some photo key does not meet it.
     */
    private String getAlbumKey(long profileId, long photoAlbumId) {
        return profileId + ":" + photoAlbumId;
    }

    // region Invalidate
    private void photoCommentsInvalidate() {
        // Expects the caller to hold the taborDatabase lock. Each factory's invalidate takes the
        // same lock again, which is reentrant.
        for (CommentsDataSourceFactory dataSourceFactory : commentsDataSourceFactories.values())
            dataSourceFactory.invalidate();
    }

    /**
     * Does not read the database. It only re-delivers the LiveData's current value for this
     * photo's key, if that LiveData exists.
     */
    public void invalidatePhotoData(PhotoData photoData) {
        synchronized (taborDatabase) {
            String key = getPhotoKey(photoData.profileData.id, photoData.id, photoData.photoAlbumData.id);
            MutableLiveData<PhotoData> liveData = photoDataLives.get(key);
            // setValue delivers synchronously and, per LiveData rules, must run on the main
            // thread. Setting the current value again makes active observers receive it again.
            if (liveData != null)
                liveData.setValue(liveData.getValue());
        }
    }

    /**
     * change is signed. For example, photosCount 7 with change -2 gives 5, and the result is
     * written and posted through insertPhotoAlbumData.
     */
    public void changePhotosCounter(long photoAlbumId, int change) {
        synchronized (taborDatabase) {
            PhotoAlbumData photoAlbumData = queryPhotoAlbumData(photoAlbumId);
            photoAlbumData.photoAlbumInfo.photosCount += change;

            insertPhotoAlbumData(photoAlbumData);
        }
    }
    // endregion

    private class CommentsDataSourceFactory extends DataSource.Factory<Integer, PhotoCommentData> {
        private final long profileId;
        private final long photoId;
        private final long albumId;

        /**
         * Weak references let data sources that paging has discarded be garbage-collected.
         * invalidate() drops the cleared references.
         */
        private final ArrayList<WeakReference<CommentsDataSource>> dataSources = new ArrayList<>();

        private CommentsDataSourceFactory(long profileId, long photoId, long albumId) {
            this.profileId = profileId;
            this.photoId = photoId;
            this.albumId = albumId;
        }

        /**
         * Adds to dataSources under the same lock invalidate() holds while iterating, so the list
         * is never changed during that loop.
         */
        @Override
        public DataSource<Integer, PhotoCommentData> create() {
            synchronized (taborDatabase) {
                CommentsDataSource dataSource = new CommentsDataSource(profileId, photoId, albumId);
                dataSources.add(new WeakReference<>(dataSource));
                return dataSource;
            }
        }

        /**
         * Invalidates every live data source this factory created. The paging library then calls
         * create() for a fresh one.
         */
        public void invalidate() {
            synchronized (taborDatabase) {
                Iterator<WeakReference<CommentsDataSource>> iterator = dataSources.iterator();
                while (iterator.hasNext()) {
                    // A null here means the data source was collected, so its reference is removed
                    // from the list.
                    CommentsDataSource dataSource = iterator.next().get();
                    if (dataSource != null) {
                        dataSource.invalidate();
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * A positional source over one photo's comments, ordered by page and then position, so page 0
     * comes first. Its count and its range queries use the same WHERE clause, which keeps
     * positions consistent.
     */
    private class CommentsDataSource extends PositionalDataSource<PhotoCommentData> {
        private final long profileId;
        private final long photoId;
        private final long albumId;

        private CommentsDataSource(long profileId, long photoId, long albumId) {
            this.profileId = profileId;
            this.photoId = photoId;
            this.albumId = albumId;
        }

        /**
         * Expects the caller to hold the taborDatabase lock, as loadInitial does.
         */
        private int computeCount() {
            final int count;
            final TaborDatabaseCursor cursor = selectQuery("SELECT count(*)"
                    + " FROM PHOTO_COMMENTS"
                    + " WHERE PROFILE_ID = ?"
                    + " AND PHOTO_ID = ?"
                    + " AND PHOTO_ALBUM_ID = ?",
                    param(profileId),
                    param(photoId),
                    param(albumId));
            // count(*) always returns exactly one row, so reading column 0 right after moveToFirst
            // is fine. A photo with no comments gives 0.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
            return count;
        }

        /**
         * In SQLite, "LIMIT ?, ?" means offset then count. Offset 20 with limit 10 returns the
         * 21st through 30th comments in page and position order.
         */
        private List<PhotoCommentData> loadRangeInternal(int offset,
                                                         int limit) {
            TaborDatabaseCursor taborDatabaseCursor = selectQuery(
                    "SELECT PAGE, POSITION," +
                            " ID," +
                            " COMMENTER_PROFILE_ID," +
                            " DATA" +
                            " FROM PHOTO_COMMENTS" +
                            " WHERE PROFILE_ID = ?" +
                            " AND PHOTO_ID = ?" +
                            " AND PHOTO_ALBUM_ID = ?" +
                            " ORDER BY PAGE, POSITION" +
                            " LIMIT ?, ?",
                    param(profileId), param(photoId), param(albumId), param(offset), param(limit));

            // The photo is fetched once per range, and every comment model in that range shares
            // this same object.
            PhotoData photoData = queryPhotoData(photoId, albumId);

            List<PhotoCommentData> result = new ArrayList<>();

            while (taborDatabaseCursor.moveToNext()) {
                // Column 3 is the commenter, so each row needs its own profile lookup.
                ProfileData profileData = profileDataRepository.queryProfileData(taborDatabaseCursor.getLong(3));

                PhotoCommentData model = new PhotoCommentData();
                model.page = taborDatabaseCursor.getInt(0);
                model.position = taborDatabaseCursor.getInt(1);
                model.id = taborDatabaseCursor.getLong(2);
                model.profileData = profileData;
                model.photoData = photoData;
                model.photoCommentInfo = readPhotoCommentInfo(taborDatabaseCursor, 4);

                result.add(model);
            }

            taborDatabaseCursor.close();

            return result;
        }

        /**
         * The count and the initial range are read under one lock hold, so no write can land
         * between them. That keeps the loaded position and list within totalCount.
         */
        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<PhotoCommentData> callback) {
            synchronized (taborDatabase) {
                int totalCount = computeCount();
                // The paging library's helpers turn the requested start position and load size
                // into a start position and size that fit inside totalCount.
                int position = computeInitialLoadPosition(params, totalCount);
                List<PhotoCommentData> list = loadRangeInternal(position, computeInitialLoadSize(params, position, totalCount));
                callback.onResult(list, position, totalCount);
            }
        }

        /**
         * Loads a later range at the start position and size the paging library asks for, reusing
         * loadRangeInternal under the lock.
         */
        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<PhotoCommentData> callback) {
            synchronized (taborDatabase) {
                List<PhotoCommentData> list = loadRangeInternal(params.startPosition, params.loadSize);
                callback.onResult(list);
            }
        }
    }
}
