/*
 * Keeps a local SQL copy of photo comments, keyed by target profile, photo and album, and serves
 * it to Android Paging through positional data sources. The public writes hand their work to the
 * executor. Each write then holds the database monitor, runs one transaction and posts a
 * main-thread invalidation so live sources for that key reload. Hidden comment ids live in one
 * persisted set and are excluded from every count and page query.
 */
package app.data

import android.os.Handler
import android.os.Looper
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import org.joda.time.DateTime
import ru.dalmenix.search2.data.PhotoCommentData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.SharedDataService
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

class PhotoCommentRepository(
    private val database: DatabaseManager,
    private val profilesDao: ProfileDao,
    private val photosDao: PhotoCache,
    private val sharedDataService: SharedDataService,
    private val executor: Executor) {

    /**
     * Invalidations are posted here so they run on the main thread after the writing transaction
     * has finished.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One factory per key, created on first request; entries are never removed.
     */
    private val factories = LinkedHashMap<Key, CommentsDataSourceFactory>()
    /**
     * Loaded once at construction; afterwards only hideComment changes and saves it.
     */
    private val hiddenIds: HiddenCommentIds

    init {
        var ids = sharedDataService.loadData(HiddenCommentIds::class.java)
        // With nothing stored yet, an empty set is saved at once so storage and this field match
        // from the start.
        if (ids == null) {
            ids = HiddenCommentIds()
            sharedDataService.saveData(HiddenCommentIds::class.java, ids)
        }

        hiddenIds = ids
    }

    private fun invalidateAfterHide(profileId: Long, photoId: Long, albumId: Long) {
        factories[Key(profileId, photoId, albumId)]?.invalidate()
    }

    /**
     * Removes one comment and decrements the photo's cached count in one transaction; other rows
     * keep their positions, which is fine because reads sort rather than expect contiguous
     * positions.
     */
    private fun deleteCommentLocked(profileId: Long, photoId: Long, albumId: Long, commentId: Long) {
        synchronized(database) {
            val db = database.writableStore
            db.beginTransaction()

            deleteComment(db, profileId, photoId, albumId, commentId)
            updatePhotoCounters(db, profileId, photoId, albumId)

            db.markSuccessful()
            db.endTransaction()

            // Posted after the transaction ends, so reloading sources see the committed delete.
            handler.post { invalidateAfterDelete(profileId, photoId, albumId) }
        }
    }

    private fun invalidateAfterDelete(profileId: Long, photoId: Long, albumId: Long) {
        factories[Key(profileId, photoId, albumId)]?.invalidate()
    }

    /**
     * Private overload taking the open transaction; the public four-argument deleteComment only
     * schedules work that ends here.
     */
    private fun deleteComment(db: SqlTransaction, profileId: Long, photoId: Long, albumId: Long, commentId: Long) {
        db.execute("DELETE FROM photo_comments_2 WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND id = ?",
            arrayOf(profileId, photoId, albumId, commentId))
    }

    /**
     * Clears every row stored for one page of one photo.
     */
    private fun deleteCommentPage(db: SqlTransaction, profileId: Long, photoId: Long, albumId: Long, page: Int) {
        db.execute("DELETE FROM photo_comments_2 WHERE profile_id = ? AND photo_id =? AND album_id = ? AND page = ?",
            arrayOf<Any>(profileId, photoId, albumId, page))
    }

    private fun updatePhotoCounters(db: SqlTransaction, profileId: Long, photoId: Long, albumId: Long) {
        photosDao.decrementCommentsCount(db, profileId, photoId, albumId)
    }

    /**
     * Increments the photo's cached comment count, once per locally posted comment.
     */
    private fun clearPhotoCounters(db: SqlTransaction, profileId: Long, photoId: Long, albumId: Long) {
        photosDao.incrementCommentsCount(db, profileId, photoId, albumId)
    }

    /**
     * Inserts a local comment at page 0 position 0, with pid as the sender whose cached profile
     * becomes its author and targetProfileId as the owner key.
     */
    private fun addCommentLocked(
        cid: Long,
        pid: Long,
        photoId: Long,
        albumId: Long,
        text: String,
        targetProfileId: Long
    ) {
        synchronized(database) {
            val db = database.writableStore
            db.beginTransaction()
            try {
                val comment = PhotoCommentData()
                comment.id = cid
                comment.page = 0
                comment.position = 0
                comment.profileData = profilesDao.loadProfile(pid)
                comment.photoData = photosDao.loadPhoto(photoId, albumId)
                comment.photoCommentInfo.text = text
                comment.photoCommentInfo.putDate = DateTime.now()

                // Shifting must come first so position 0 is free; the counter changes in the same
                // transaction as the rows.
                shiftPositions(db, targetProfileId, photoId, albumId)
                insertComment(db, targetProfileId, photoId, albumId, comment)
                clearPhotoCounters(db, targetProfileId, photoId, albumId)

                db.markSuccessful()
            } finally {
                db.endTransaction()
            }

            handler.post { invalidateAfterInsert(targetProfileId, photoId, albumId) }
        }
    }

    /**
     * Replaces one fetched page: the page's rows are deleted, sender profiles written, then
     * comments inserted in one transaction, so readers holding the same monitor never see it
     * half-written; an empty list just clears the page.
     */
    private fun replaceCommentsLocked(
        targetProfileId: Long,
        photoId: Long,
        albumId: Long,
        page: Int,
        comments: List<PhotoCommentData>
    ) {
        synchronized(database) {
            val db = database.writableStore
            db.beginTransaction()
            try {
                deleteCommentPage(db, targetProfileId, photoId, albumId, page)

                for (comment in comments) {
                    saveProfile(db, comment.profileData)
                }

                // Rows keep each comment's own page and position, not the page argument, so
                // callers must set them to match or the next replace of that page misses them.
                for (comment in comments) {
                    insertComment(db, targetProfileId, photoId, albumId, comment)
                }

                db.markSuccessful()
            } finally {
                db.endTransaction()
            }

            handler.post { invalidateAfterReplace(targetProfileId, photoId, albumId) }
        }
    }

    private fun invalidateAfterInsert(targetProfileId: Long, photoId: Long, albumId: Long) {
        factories[Key(targetProfileId, photoId, albumId)]?.invalidate()
    }

    private fun invalidateAfterReplace(targetProfileId: Long, photoId: Long, albumId: Long) {
        factories[Key(targetProfileId, photoId, albumId)]?.invalidate()
    }

    private fun saveProfile(db: SqlTransaction, profileData: ProfileData) {
        profilesDao.writeProfile(db, profileData)
    }

    // Moves every first-page comment one position down, passing through a temporary offset
    private fun shiftPositions(db: SqlTransaction, profileId: Long, photoId: Long, albumId: Long) {
        // Example: first-page positions 0, 1, 2 become 1001, 1002, 1003 here and 1, 2, 3 after the
        // next statement.
        db.execute(
            "UPDATE photo_comments_2 SET position = position + 1001 WHERE page = 0 AND position >= 0" +
                " AND profile_id = ? AND photo_id = ? AND album_id = ?",
            arrayOf(profileId, photoId, albumId))
        db.execute(
            "UPDATE photo_comments_2 SET position = position - 1000 WHERE page = 0 AND position >= 1001" +
                    " AND profile_id = ? AND photo_id = ? AND album_id = ?",
            arrayOf(profileId, photoId, albumId))
    }

    /**
     * Stores the sender as comment.profileData.id and the date as epoch milliseconds; photo data
     * is not written, and reads reload it from the photo cache.
     */
    private fun insertComment(db: SqlTransaction, targetProfileId: Long, photoId: Long, albumId: Long, comment: PhotoCommentData) {
        val COMMENT_INFO_FIELD = comment.photoCommentInfo

        db.execute("INSERT INTO photo_comments_2(id, profile_id, photo_id, album_id, " +
                "page, position, sender_profile_id, " +
                "txt, put_timestamp) VALUES(?, ?, ?, ?, " +
                "?, ?, ?, " +
                "?, ?)",
                arrayOf(comment.id, targetProfileId, photoId, albumId,
                    comment.page, comment.position, comment.profileData.id,
                    COMMENT_INFO_FIELD.text, COMMENT_INFO_FIELD.putDate.millis))
    }

    /**
     * Returns the same factory for an equal key, so paged lists built from it are refreshed by
     * later writes.
     */
    fun getFactory(profileId: Long, photoId: Long, albumId: Long): DataSource.Factory<Int, PhotoCommentData> {
        synchronized(database) {
            return factories.getOrPut(Key(profileId, photoId, albumId)) {
                CommentsDataSourceFactory(profileId, photoId, albumId)
            }
        }
    }

    /**
     * Has no suspension point and runs on the caller's thread. Ids are filtered by value alone, so
     * a hidden id drops out for every key, though only this key is invalidated now; repeating an
     * id changes nothing.
     */
    suspend fun hideComment(profileId: Long, photoId: Long, albumId: Long, commentId: Long) {
        synchronized(database) {
            hiddenIds.ids.add(commentId)

            sharedDataService.saveData(HiddenCommentIds::class.java, hiddenIds)
        }

        handler.post { invalidateAfterHide(profileId, photoId, albumId) }
    }

    /**
     * Returns at once; profileId is the owner key and senderId the author, reordered for
     * addCommentLocked.
     */
    fun postComment(
        profileId: Long,
        photoId: Long,
        albumId: Long,
        senderId: Long,
        id: Long,
        text: String
    ) {
        executor.execute {
            addCommentLocked(id, senderId, photoId, albumId, text, profileId)
        }
    }

    fun saveCommentsPage(
        profileId: Long,
        photoId: Long,
        albumId: Long,
        page: Int,
        list: List<PhotoCommentData>
    ) {
        executor.execute { replaceCommentsLocked(profileId, photoId, albumId, page, list) }
    }

    fun deleteComment(profileId: Long, photoId: Long, albumId: Long, id: Long) {
        executor.execute { deleteCommentLocked(profileId, photoId, albumId, id) }
    }

    /**
     * Positions are offsets into the visible rows sorted by page then position, not the stored
     * position column.
     */
    private inner class CommentsDataSource(
        private val profileId: Long,
        private val photoId: Long,
        private val albumId: Long
    )  : PositionalDataSource<PhotoCommentData>() {

        /**
         * SQLite's LIMIT a, b skips a rows and returns b: startPosition 20 and loadCount 10 yield
         * the 21st to 30th visible comments. Hidden ids go into the SQL text, other values are
         * bound as strings.
         */
        private fun loadComments(startPosition: Int, loadCount: Int): List<PhotoCommentData> {
            val cursor = database
                .readableStore
                .query(
                    "SELECT id, profile_id, photo_id, album_id, page, position, " +
                            "sender_profile_id, txt, " +
                            "put_timestamp FROM photo_comments_2 WHERE profile_id = ?" +
                            " AND photo_id = ?" +
                            " AND album_id = ?" +
                            " AND id NOT IN (${hiddenIdsClause()})" +
                            " ORDER BY page, position" +
                            " LIMIT ?, ?",
                    arrayOf(profileId.toString(), photoId.toString(), albumId.toString(),
                        startPosition.toString(), loadCount.toString())
                )

            cursor.use {
                val comments = ArrayList<PhotoCommentData>()

                while (it.moveToNext()) {
                    val COMMENT_INFO_FIELD = PhotoCommentData()
                    comments.add(COMMENT_INFO_FIELD)

                    COMMENT_INFO_FIELD.id = it.getLong(0)
                    COMMENT_INFO_FIELD.photoData = photosDao.loadPhoto(it.getLong(2), it.getLong(3))
                    COMMENT_INFO_FIELD.page = it.getInt(4)
                    COMMENT_INFO_FIELD.position = it.getInt(5)

                    COMMENT_INFO_FIELD.profileData = profilesDao.loadProfile(it.getLong(6))
                    COMMENT_INFO_FIELD.photoCommentInfo.text = it.getString(7)
                    COMMENT_INFO_FIELD.photoCommentInfo.putDate = DateTime(it.getLong(8))
                }

                return comments
            }
        }

        /**
         * Applies the same filters as loadComments so the total matches loadable rows; yields 0
         * when no row comes back.
         */
        private fun countComments(): Int {
            val cursor = database
                .readableStore
                .query("SELECT COUNT(*) FROM photo_comments_2 WHERE profile_id = ?" +
                            " AND photo_id = ?" +
                            " AND album_id = ?" +
                            " AND id NOT IN (${hiddenIdsClause()})",
                        arrayOf(profileId.toString(), photoId.toString(), albumId.toString()))

            cursor.use {
                if (it.moveToNext()) {
                    return it.getInt(0)
                }
            }

            return 0
        }

        /**
         * Renders the shared set as comma-separated decimal longs, read fresh each query so hides
         * apply at the next load.
         */
        private fun hiddenIdsClause(): String {
            return hiddenIds.ids.joinToString(separator = ",", transform = { value -> value.toString() })
        }

        /**
         * Count, start, size and rows are all computed under the monitor writers hold, so the
         * total matches the rows returned.
         */
        override fun loadInitial(
            params: LoadInitialParams,
            callback: LoadInitialCallback<PhotoCommentData>
        ) {
            synchronized(database) {
                val totalCount = countComments()
                val pos = computeInitialLoadPosition(params, totalCount)
                val size = computeInitialLoadSize(params, pos, totalCount)
                callback.onResult(loadComments(pos, size), pos, totalCount)
            }
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<PhotoCommentData>) {
            synchronized(database) {
                callback.onResult(loadComments(params.startPosition, params.loadSize))
            }
        }
    }

    /**
     * Holds created sources weakly, so invalidate reaches every live source without keeping
     * discarded ones in memory.
     */
    private inner class CommentsDataSourceFactory(
        private val profileId: Long,
        private val photoId: Long,
        private val albumId: Long
    ) : DataSource.Factory<Int, PhotoCommentData>() {

        private val sources = ArrayList<WeakReference<CommentsDataSource>>()

        override fun create(): DataSource<Int, PhotoCommentData> {
            val dataSource = CommentsDataSource(profileId, photoId, albumId)

            synchronized(sources) {
                sources.add(WeakReference(dataSource))
            }

            return dataSource
        }

        /**
         * Cleared references are dropped first, then every source still reachable is invalidated;
         * invalidated ones stay listed until collected.
         */
        fun invalidate() {
            synchronized(sources) {
                sources.removeAll { it.get() == null }

                for (it in sources) {
                    it.get()?.invalidate()
                }
            }
        }
    }

    /**
     * Value equality lets a freshly built Key find the factory stored under an equal one.
     */
    private data class Key(val profileId: Long, val photoId: Long, val albumId: Long)

    /**
     * Saved whole through the shared data service; the set ignores duplicates and keeps insertion
     * order.
     */
    private class HiddenCommentIds {
        val ids: MutableSet<Long> = LinkedHashSet()
    }
}
