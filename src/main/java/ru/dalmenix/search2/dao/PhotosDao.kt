/*
 * Reads and writes cached photo rows with raw SQL. A row is found only by profile id, photo id and
 * album id together. Each write runs inside one transaction under the database lock and then calls
 * notifyChanged("PHOTO_INFO"), which makes every observePhotoInfo flow reload its row. The count
 * and vote updates change both the plain columns and the serialized DATA blob through
 * updatePhotoInfo within the same transaction, so the two commit or roll back together.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.enums.PhotoStatus

/**
 * Dao for the photo viewer's cache: PHOTO_INFO rows (one per photo, columns plus the serialized
 * PhotoData.PhotoInfo in DATA), photo_comments_2 and PHOTO_VOTES. Access is serialized on the
 * database object; change notifications go out after the lock is released.
 */
class PhotosDao(database: DatabaseManager) : BaseDao(database) {

    /**
     * Column view of a PHOTO_INFO row, kept apart from the serialized PhotoData.PhotoInfo in DATA;
     * the booleans are stored as 0 or 1 and status as its ordinal.
     */
    data class PhotoInfo(
        val profileId: Long,
        val photoId: Long,
        val albumId: Long,
        val url: String,
        val title: String,
        val rating: Int,
        val isLiked: Boolean,
        val isWowed: Boolean,
        val likeCount: Int,
        val wowCount: Int,
        val votesCount: Int,
        val commentsCount: Int,
        val putDateTimestamp: Long,
        val isPrimary: Boolean,
        val commentBlocked: Boolean,
        val status: PhotoStatus,
        val blockReason: Int?,
        val blockAppealDecision: Int?,
        val updatedAt: Long
    )

    /**
     * A comment as read back, with its sender's name, avatar, age, city, online status and gender
     * alongside it.
     */
    data class CommentRow(
        val page: Int,
        val position: Int,
        val id: Long,
        val senderProfileId: Long,
        val senderName: String,
        val senderAvatar: String,
        val text: String,
        val putTimestamp: Long,
        val age: Int,
        val city: String,
        val onlineStatus: OnlineStatus,
        val gender: Gender
    )

    /**
     * Fields written for a new comment; only the sender's id is stored, not the sender details
     * that CommentRow carries.
     */
    data class CommentInsert(
        val id: Long,
        val senderProfileId: Long,
        val text: String,
        val putTimestamp: Long
    )

    /**
     * A vote as read back, with the voter's details alongside it.
     */
    data class VoteRow(
        val page: Int,
        val position: Int,
        val voterProfileId: Long,
        val voterName: String,
        val voterAvatar: String,
        val rating: Int,
        val putTimestamp: Long,
        val age: Int,
        val city: String,
        val onlineStatus: OnlineStatus,
        val gender: Gender
    )

    /**
     * Fields written for a new vote: the rating, its time and the voter's id.
     */
    data class VoteInsert(
        val rating: Int,
        val putTimestamp: Long,
        val userId: Long
    )

    /**
     * Null when no row is cached for this photo.
     */
    fun loadPhotoInfo(profileId: Long, photoId: Long, albumId: Long): PhotoInfo? =
        synchronized(database) {
            // Arguments are bound as strings, and columns are read by index in SELECT order, so
            // reordering the column list means changing every index below.
            query(
                "SELECT URL, TITLE, RATING, IS_LIKED, IS_WOW, LIKE_COUNT, WOW_COUNT, VOTES_COUNT, COMMENTS_COUNT, PUT_DATE, IS_PRIMARY, COMMENT_BLOCKED, STATUS, BLOCK_REASON, BLOCK_APPEAL_DECISION, UPDATED_AT FROM PHOTO_INFO WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                profileId.toString(), photoId.toString(), albumId.toString()
            ).use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                // A null URL or title becomes "". A status ordinal outside PhotoStatus.values()
                // falls back to Confirmed. BLOCK_REASON and BLOCK_APPEAL_DECISION keep SQL NULL as
                // Kotlin null.
                PhotoInfo(
                    profileId = profileId,
                    photoId = photoId,
                    albumId = albumId,
                    url = cursor.getString(0) ?: "",
                    title = cursor.getString(1) ?: "",
                    rating = cursor.getInt(2),
                    isLiked = cursor.getInt(3) == 1,
                    isWowed = cursor.getInt(4) == 1,
                    likeCount = cursor.getInt(5),
                    wowCount = cursor.getInt(6),
                    votesCount = cursor.getInt(7),
                    commentsCount = cursor.getInt(8),
                    putDateTimestamp = cursor.getLong(9),
                    isPrimary = cursor.getInt(10) == 1,
                    commentBlocked = cursor.getInt(11) == 1,
                    status = PhotoStatus.values().getOrElse(cursor.getInt(12)) { PhotoStatus.Confirmed },
                    blockReason = if (cursor.isNull(13)) null else cursor.getInt(13),
                    blockAppealDecision = if (cursor.isNull(14)) null else cursor.getInt(14),
                    updatedAt = cursor.getLong(15)
                )
            }
        }

    /**
     * Emits the cached row now and again after every change of PHOTO_INFO.
     */
    fun observePhotoInfo(profileId: Long, photoId: Long, albumId: Long): Flow<PhotoInfo?> = callbackFlow {
        // The listener does not check which row changed, so any PHOTO_INFO write reloads this row
        // and may emit an unchanged value.
        val listener = DatabaseManager.ChangeListener { trySend(loadPhotoInfo(profileId, photoId, albumId)) }
        // Registered before the first load, so a change made between the load and the registration
        // is not missed.
        database.addChangeListener("PHOTO_INFO", listener)
        trySend(loadPhotoInfo(profileId, photoId, albumId))
        // awaitClose keeps the flow open until the collector cancels, then unregisters the
        // listener so it stops reloading.
        awaitClose { database.removeChangeListener("PHOTO_INFO", listener) }
    }

    /**
     * Writes the columns only; an existing row keeps its serialized DATA.
     */
    fun insertPhotoInfo(profileId: Long, albumId: Long, photoId: Long, photoInfo: PhotoInfo) {
        // Takes the same lock as loadPhotoInfo, so reads and writes through this dao do not
        // interleave.
        synchronized(database) {
            val db = database.openWritable()
            db.beginTransaction()
            try {
                // INSERT OR IGNORE creates the keyed row only if it is missing and leaves an
                // existing one, with its DATA, untouched; the UPDATE below then always finds a row
                // to fill.
                db.execute(
                    "INSERT OR IGNORE INTO PHOTO_INFO(ID, PROFILE_ID, PHOTO_ALBUM_ID) VALUES(?, ?, ?)",
                    photoId, profileId, albumId
                )
                // Encodes the booleans as 1 or 0 and status as its ordinal, which is how
                // loadPhotoInfo decodes them.
                db.execute(
                    "UPDATE PHOTO_INFO SET URL = ?, TITLE = ?, RATING = ?, IS_LIKED = ?, IS_WOW = ?, LIKE_COUNT = ?, WOW_COUNT = ?, VOTES_COUNT = ?, COMMENTS_COUNT = ?, PUT_DATE = ?, IS_PRIMARY = ?, COMMENT_BLOCKED = ?, STATUS = ?, BLOCK_REASON = ?, BLOCK_APPEAL_DECISION = ?, UPDATED_AT = ? WHERE ID = ? AND PROFILE_ID = ? AND PHOTO_ALBUM_ID = ?",
                    photoInfo.url, photoInfo.title, photoInfo.rating,
                    if (photoInfo.isLiked) 1 else 0, if (photoInfo.isWowed) 1 else 0,
                    photoInfo.likeCount, photoInfo.wowCount, photoInfo.votesCount, photoInfo.commentsCount,
                    photoInfo.putDateTimestamp, if (photoInfo.isPrimary) 1 else 0,
                    if (photoInfo.commentBlocked) 1 else 0, photoInfo.status.ordinal,
                    photoInfo.blockReason, photoInfo.blockAppealDecision, photoInfo.updatedAt,
                    photoId, profileId, albumId
                )
                // Reached only after both statements have run; an exception skips it and goes
                // straight to endTransaction in the finally block.
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        // Sent after the transaction has ended, so observers that reload the row read the
        // committed values.
        database.notifyChanged("PHOTO_INFO")
    }

    /**
     * Adds delta to the comments count, clamped at 0, in the column and in DATA.
     */
    fun updateCommentsCount(profileId: Long, photoId: Long, albumId: Long, delta: Int) {
        synchronized(database) {
            val db = database.openWritable()
            db.beginTransaction()
            try {
                // Clamped and NULL-safe: a count of 1 with delta -3 gives MAX(0, -2) = 0, and a
                // NULL count with delta 2 gives 2. If no row matches, nothing changes.
                db.execute(
                    "UPDATE PHOTO_INFO SET COMMENTS_COUNT = MAX(0, IFNULL(COMMENTS_COUNT, 0) + ?), UPDATED_AT = ? WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                    delta, System.currentTimeMillis(), profileId, photoId, albumId
                )
                // Runs in the same transaction, so the column and DATA commit or roll back
                // together.
                updatePhotoInfo(db, profileId, photoId, albumId, CommentsCountUpdater(delta))
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        database.notifyChanged("PHOTO_INFO")
    }

    /**
     * Stores the server's vote totals in the columns, and rating and votes count in DATA.
     */
    fun updateVotes(
        profileId: Long, photoId: Long, albumId: Long,
        rating: Int, votesCount: Int, likeCount: Int, wowCount: Int
    ) {
        synchronized(database) {
            val db = database.openWritable()
            db.beginTransaction()
            try {
                // Replaces the totals with the server's values rather than adding to them, and
                // stamps UPDATED_AT with the current time.
                db.execute(
                    "UPDATE PHOTO_INFO SET RATING = ?, VOTES_COUNT = ?, LIKE_COUNT = ?, WOW_COUNT = ?, UPDATED_AT = ? WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                    rating, votesCount, likeCount, wowCount, System.currentTimeMillis(), profileId, photoId, albumId
                )
                // Only rating and votes count have a counterpart in DATA; the like and wow counts
                // live only in the columns.
                updatePhotoInfo(db, profileId, photoId, albumId, PhotoRatingUpdater(rating, votesCount))
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        database.notifyChanged("PHOTO_INFO")
    }

    companion object {
        /**
         * Applies update to the serialized PhotoData.PhotoInfo of one PHOTO_INFO row inside the
         * caller's transaction. Rows without DATA are left as they are.
         */
        @JvmStatic
        fun updatePhotoInfo(
            db: DatabaseWrapper,
            profileId: Long,
            photoId: Long,
            albumId: Long,
            update: (PhotoData.PhotoInfo) -> Any?
        ) {
            // Returns without writing when no row matches or its DATA is NULL.
            val data = db.query(
                "SELECT DATA FROM PHOTO_INFO WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                profileId.toString(), photoId.toString(), albumId.toString()
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getBlob(0) else null } ?: return
            // A blob that deserializes to null is also left as it is.
            val info = BaseDao.deserialize<PhotoData.PhotoInfo>(data) ?: return
            // update changes info in place; its return value is ignored, and the Any? type lets a
            // lambda end in any expression.
            update(info)
            // Writes the changed object back under the same key. It uses the caller's open
            // transaction and begins none of its own.
            db.execute(
                "UPDATE PHOTO_INFO SET DATA = ? WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                BaseDao.serialize(info), profileId, photoId, albumId
            )
        }
    }
}
