/*
 * Keeps the photo detail screen's local store in step with the remote client: it loads photo info,
 * neighbour ids, comment pages and vote pages, and applies comment, block, primary and vote
 * changes. Most mutators first await a client command and then rewrite rows inside a transaction
 * while holding the dao.database lock. They call notifyChanged with the table name after the lock
 * is released, so observers such as observePhotoDetails re-read the table. ratePhoto is the
 * exception: it writes the local change first and restores the saved copy if the command fails.
 * The two paging mediators fetch pages remotely and replace the stored pages of the same number.
 */
package ru.dalmenix.search2.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.delegates.awaitCommand
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeletePhotoCommentCommand
import ru.dalmenix.search2.client.commands.PhotoCommentListCommand
import ru.dalmenix.search2.client.commands.PhotosConnectedCommand
import ru.dalmenix.search2.client.commands.PostPhotoCommentCommand
import ru.dalmenix.search2.client.commands.PrimaryPhotoCommand
import ru.dalmenix.search2.client.commands.PutPhotoBlockCommentsCommand
import ru.dalmenix.search2.client.commands.photos.GetPhotoVotesListCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoVoteCommand
import ru.dalmenix.search2.common.PagingState
import ru.dalmenix.search2.common.RemoteMediatorBase
import ru.dalmenix.search2.dao.CommentBlockedSetter
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.dao.PhotoPrimaryUpdater
import ru.dalmenix.search2.dao.PhotoVoteUpdater
import ru.dalmenix.search2.dao.PhotosDao
import ru.dalmenix.search2.dao.ProfileDao
import ru.dalmenix.search2.dao.SetPhotoPrimary
import ru.dalmenix.search2.dao.BaseDao
import ru.dalmenix.search2.data.PhotoVoteData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.enums.PhotoStatus

/**
 * Works on one PhotosDao database that every writer here locks on. Remote calls go through the
 * client, and the sender id for new comments comes from userSession.
 */
class PhotoDetailsRepository(
    private val dao: PhotosDao,
    private val photoDataRepository: PhotoDataRepository,
    private val profileDao: ProfileDao,
    private val userSession: AuthorizationRepository,
    private val client: CoreTaborClient
) {
    /**
     * Display shape of one photo comment, with the sender's profile fields flattened alongside the
     * comment text.
     */
    data class Comment(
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
     * Pages the comments of the single photo named by photoIdent into photo_comments_2, with rows
     * keyed by page and by position within the page.
     */
    class CommentsRemoteMediator(
        private val client: CoreTaborClient,
        private val dao: PhotosDao,
        private val profileDao: ProfileDao,
        private val photoIdent: PhotoIdent
    ) : RemoteMediatorBase() {

        /**
         * Groups paged items by their page number; any item that is not a CommentRow fails the
         * cast with ClassCastException.
         */
        override fun getKey(item: Any): Int = (item as PhotosDao.CommentRow).page

        /**
         * Fetches one page from the server, refreshes the senders' profiles, then maps each
         * comment to a row whose position is its index in the server response.
         */
        override suspend fun requestList(page: Int): List<PhotosDao.CommentRow> {
            val pageData = PhotoCommentListCommand(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, page)
            client.awaitCommand(this, pageData)
            // Sender profiles are written before the rows are returned, so the profile store
            // carries the names, avatars and online status seen on this page.
            profileDao.updateProfiles(
                pageData.photoComments.map {
                    ProfileData(it.profileId).also { profileData ->
                        profileData.profileInfo.name = it.userName
                        profileData.profileInfo.avatar = it.avatar
                        profileData.profileInfo.age = it.age
                        profileData.profileInfo.gender = it.gender
                        profileData.profileInfo.country = it.country
                        profileData.profileInfo.city = it.city
                        profileData.profileInfo.onlineStatus = it.onlineStatus
                        profileData.profileInfo.lastVisitTime = it.lastVisitTime
                    }
                }
            )
            // The row's avatar goes through toFullSize, while the profile written above keeps the
            // avatar exactly as received.
            return pageData.photoComments.mapIndexed { pos, comment ->
                PhotosDao.CommentRow(
                    page = page,
                    position = pos,
                    id = comment.id,
                    senderProfileId = comment.profileId,
                    senderName = comment.userName,
                    senderAvatar = comment.avatar.toFullSize(),
                    text = comment.text,
                    putTimestamp = comment.putDate.millis,
                    age = comment.age,
                    city = comment.city,
                    onlineStatus = comment.onlineStatus,
                    gender = comment.gender
                )
            }
        }

        /**
         * May receive rows from several pages at once; they are grouped by page and each group is
         * sorted by position before writing.
         */
        override suspend fun saveList(list: List<Any>) {
            @Suppress("UNCHECKED_CAST")
            val pages = (list as List<PhotosDao.CommentRow>)
                .groupBy { it.page }
                .mapValues {
                    // Only id, sender id, text and timestamp reach the insert, so the row's
                    // display fields (name, avatar, age, city, status, gender) are not written to
                    // photo_comments_2.
                    it.value.sortedWith(CommentPositionComparator()).map { comment ->
                        PhotosDao.CommentInsert(
                            id = comment.id,
                            senderProfileId = comment.senderProfileId,
                            text = comment.text,
                            putTimestamp = comment.putTimestamp
                        )
                    }
                }
            // An empty list skips the lock, the transaction and the change notification entirely.
            if (pages.isNotEmpty()) {
                // Holding the database object as a monitor keeps this page replacement from
                // interleaving with the other writers in this class that lock the same object.
                synchronized(dao.database) {
                    val db = dao.database.openWritable()
                    db.beginTransaction()
                    try {
                        // For example, saving page 2 with three comments deletes every stored
                        // page-2 row for this photo and then inserts positions 0, 1 and 2.
                        for ((page, comments) in pages) {
                            // Each saved page fully replaces the stored one
                            db.execute(
                                "DELETE FROM photo_comments_2 WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND page = ?",
                                *arrayOf<Any?>(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, page)
                            )
                            // The stored position is the index after sorting, so gaps in the
                            // incoming positions are closed up (positions 0, 2, 5 are stored as 0,
                            // 1, 2).
                            comments.forEachIndexed { position, comment ->
                                db.execute(
                                    "INSERT INTO photo_comments_2(id, profile_id, photo_id, album_id, page, position, sender_profile_id, txt, put_timestamp) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                    *arrayOf<Any?>(
                                        comment.id,
                                        photoIdent.profileId,
                                        photoIdent.photoId,
                                        photoIdent.albumId,
                                        page,
                                        position,
                                        comment.senderProfileId,
                                        comment.text,
                                        comment.putTimestamp
                                    )
                                )
                            }
                        }
                        // Without this mark, endTransaction in the finally block discards both the
                        // deletes and the inserts.
                        db.setSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
                // Observers are notified after the lock is released and the transaction has ended.
                dao.database.notifyChanged("photo_comments_2")
            }
        }

        /**
         * Orders comment rows by their in-page position only; the page is not compared, so it must
         * be used within a single page group.
         */
        private class CommentPositionComparator : Comparator<PhotosDao.CommentRow> {
            override fun compare(lhs: PhotosDao.CommentRow, rhs: PhotosDao.CommentRow) =
                compareValues(lhs.position, rhs.position)
        }

        /**
         * Drops every cached page for this photo, whatever the paging state, so a refresh starts
         * from an empty table for it.
         */
        override fun clearForRefresh(state: PagingState) {
            synchronized(dao.database) {
                dao.database.openWritable().execute(
                    "DELETE FROM photo_comments_2 WHERE profile_id = ? AND photo_id = ? AND album_id = ?",
                    *arrayOf(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
                )
            }
            dao.database.notifyChanged("photo_comments_2")
        }
    }

    /**
     * Vote counterpart of CommentPositionComparator, comparing only the in-page position.
     */
    private class VotePositionComparator : Comparator<PhotosDao.VoteRow> {
        override fun compare(lhs: PhotosDao.VoteRow, rhs: PhotosDao.VoteRow): Int =
            compareValues(lhs.position, rhs.position)
    }

    /**
     * Pages the votes for one photo and album into PHOTO_VOTES. Unlike comments, the rows are not
     * scoped by the owner's profile id.
     */
    class VotesRemoteMediator(
        private val client: CoreTaborClient,
        private val dao: PhotosDao,
        private val profileDao: ProfileDao,
        private val photoId: Long,
        private val albumId: Long
    ) : RemoteMediatorBase() {

        override fun getKey(item: Any): Int = (item as PhotosDao.VoteRow).page

        /**
         * Requests one page of votes, stores the voters' profiles as received, and maps each vote
         * to a row positioned by its index in the response.
         */
        override suspend fun requestList(page: Int): List<PhotosDao.VoteRow> {
            val pageData = GetPhotoVotesListCommand(photoId, albumId, page, false)
            client.awaitCommand(this, pageData)
            profileDao.updateProfiles(pageData.list.map { it.profileData })
            return pageData.list.mapIndexed { pos, item ->
                PhotosDao.VoteRow(
                    page = page,
                    position = pos,
                    voterProfileId = item.profileData.id,
                    voterName = item.profileData.profileInfo.name,
                    voterAvatar = item.profileData.profileInfo.avatar.toFullSize(),
                    rating = item.voteInfo.rating,
                    putTimestamp = item.voteInfo.putTime.millis,
                    age = item.profileData.profileInfo.age,
                    city = item.profileData.profileInfo.city ?: "",
                    onlineStatus = item.profileData.profileInfo.onlineStatus,
                    gender = item.profileData.profileInfo.gender
                )
            }
        }

        /**
         * Groups the rows by page, sorts each group by position and keeps only rating, timestamp
         * and voter id for storage.
         */
        override suspend fun saveList(list: List<Any>) {
            @Suppress("UNCHECKED_CAST")
            val pages = (list as List<PhotosDao.VoteRow>)
                .groupBy { it.page }
                .mapValues {
                    it.value.sortedWith(VotePositionComparator()).map { vote ->
                        PhotosDao.VoteInsert(
                            rating = vote.rating,
                            putTimestamp = vote.putTimestamp,
                            userId = vote.voterProfileId
                        )
                    }
                }
            if (pages.isNotEmpty()) {
                synchronized(dao.database) {
                    val db = dao.database.openWritable()
                    db.beginTransaction()
                    try {
                        // Saving page 0 deletes all stored page-0 votes for this photo and album
                        // before re-inserting them, so votes gone from the server page disappear
                        // locally.
                        for ((page, votes) in pages) {
                            // Each saved page fully replaces the stored one
                            db.execute(
                                "DELETE FROM PHOTO_VOTES WHERE PHOTO_ID = ? AND ALBUM_ID = ? AND PAGE = ?",
                                *arrayOf<Any?>(photoId, albumId, page)
                            )
                            // As with comments, the stored position is the index after sorting,
                            // not the row's original position.
                            votes.forEachIndexed { position, vote ->
                                val time = DateTime(vote.putTimestamp)
                                // The vote is stored twice: as a serialized VoteInfo in DATA and
                                // as plain PUT_TIME, VOTE_RATING and PUT_TIMESTAMP columns.
                                val info = PhotoVoteData.VoteInfo()
                                info.rating = vote.rating
                                info.putTime = time
                                // The ID column holds the voter's user id. INSERT OR REPLACE lets
                                // a repeated key in the same batch overwrite the earlier row
                                // instead of failing.
                                db.execute(
                                    "INSERT OR REPLACE INTO PHOTO_VOTES(PAGE, POSITION, ID, PHOTO_ID, ALBUM_ID, DATA, PUT_TIME, VOTE_RATING, PUT_TIMESTAMP) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                    *arrayOf(
                                        page,
                                        position,
                                        vote.userId,
                                        photoId,
                                        albumId,
                                        BaseDao.serialize(info),
                                        time.toString("yyyy-MM-dd HH:mm:ss.SSS"),
                                        vote.rating,
                                        vote.putTimestamp
                                    )
                                )
                            }
                        }
                        db.setSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
                // Notifies after the lock is released, and only when at least one page was
                // written.
                dao.database.notifyChanged("PHOTO_VOTES")
            }
        }
    }

    /**
     * Display shape of one vote, including its page and in-page position.
     */
    data class Vote(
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
     * Identifies a photo by owner, photo id and album id. albumId 0 selects the profile-level
     * photo path in the count methods, and password is passed only to the neighbours request.
     */
    data class PhotoIdent(
        val profileId: Long,
        val photoId: Long,
        val albumId: Long,
        val password: String?
    ) {
        /**
         * Copies the identity with a different photo id, keeping owner, album and password.
         */
        fun withPhotoId(photoId: Long) = copy(photoId = photoId)
    }

    /**
     * Read model built from a stored PhotoInfo row by toPhotoDetails.
     */
    data class PhotoDetails(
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
        val putDate: LocalDate?,
        val isPrimary: Boolean,
        val commentBlocked: Boolean,
        val status: PhotoStatus
    )

    /**
     * Reads the count from the stored profile when albumId is 0 and from the stored album
     * otherwise; both loads run on the IO dispatcher.
     */
    suspend fun getPhotosCount(photoIdent: PhotoIdent): Int =
        if (photoIdent.albumId == 0L) {
            withContext(Dispatchers.IO) { profileDao.loadProfile(photoIdent.profileId) }
                .profileInfo.photosCount
        } else {
            withContext(Dispatchers.IO) { photoDataRepository.loadAlbum(photoIdent.albumId) }.apply {
                profileData.id = photoIdent.profileId
            }.photoAlbumInfo.photosCount
        }

    /**
     * Deletes on the server first; if the command throws, nothing local changes. The boolean
     * argument is true for any non-zero albumId.
     */
    suspend fun deleteComment(photoIdent: PhotoIdent, commentId: Long) {
        client.awaitCommand(
            this,
            DeletePhotoCommentCommand(commentId, photoIdent.photoId, photoIdent.albumId != 0L, null)
        )
        synchronized(dao.database) {
            val db = dao.database.openWritable()
            db.beginTransaction()
            try {
                // Positions are read before the delete, because afterwards the rows that give the
                // gap's page and position are gone.
                val positions = db.query(
                    "SELECT page, position FROM photo_comments_2 WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND id = ?",
                    *arrayOf(
                        photoIdent.profileId.toString(),
                        photoIdent.photoId.toString(),
                        photoIdent.albumId.toString(),
                        commentId.toString()
                    )
                ).use { cursor ->
                    buildList {
                        while (cursor.moveToNext()) {
                            // Each match yields a (page, position) pair; an uncached comment
                            // yields none, so no positions shift.
                            add(cursor.getInt(0) to cursor.getInt(1))
                        }
                    }
                }
                // For example, deleting the comment at page 1, position 3 removes it and moves
                // positions 4 and 5 of page 1 to 3 and 4.
                db.execute(
                    "DELETE FROM photo_comments_2 WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND id = ?",
                    *arrayOf(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, commentId)
                )
                // Close the gap left by the removed comment on its page
                positions.forEach { (page, position) ->
                    db.execute(
                        "UPDATE photo_comments_2 SET position = position - 1 WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND page = ? AND position > ?",
                        *arrayOf<Any?>(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, page, position)
                    )
                }
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        dao.database.notifyChanged("photo_comments_2")
        // The count is lowered by one even when the comment was not cached locally.
        dao.updateCommentsCount(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, -1)
    }

    /**
     * Writes the new count to the stored profile when albumId is 0, or to the stored album
     * otherwise. The album gets the owner's profile id set before it is saved.
     */
    suspend fun updatePhotosCount(photoIdent: PhotoIdent, count: Int) {
        if (photoIdent.albumId == 0L) {
            withContext(Dispatchers.IO) { profileDao.loadProfile(photoIdent.profileId) }.apply {
                profileInfo.photosCount = count
            }.let { profileDao.saveProfile(it) }
        } else {
            withContext(Dispatchers.IO) { photoDataRepository.loadAlbum(photoIdent.albumId) }.apply {
                profileData.id = photoIdent.profileId
                photoAlbumInfo.photosCount = count
            }.let { withContext(Dispatchers.IO) { photoDataRepository.savePhotoAlbum(it) } }
        }
    }

    /**
     * Fetches the photos around the current one, keeps at most prevCount before and nextCount
     * after, caches their info and records the neighbour ids for this photo.
     */
    suspend fun loadConnectedPhotos(
        photoIdent: PhotoIdent,
        prevCount: Int,
        nextCount: Int
    ): Connected {
        val command = PhotosConnectedCommand(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, photoIdent.password)
        client.awaitCommand(this, command)
        // One timestamp is shared by every PhotoInfo insert and the PHOTO_CONNECTED row, so they
        // carry the same UPDATED_AT.
        val now = System.currentTimeMillis()

        // take keeps the first entries of the server lists: a prevPhoto of ids 7, 8, 9 with
        // prevCount 2 gives [7, 8], stored below as "7,8".
        val prevIds = command.prevPhoto.take(prevCount).map { it.id }
        val nextIds = command.nextPhoto.take(nextCount).map { it.id }
        // The server's total count replaces the cached profile or album count before any photo
        // rows are written.
        updatePhotosCount(photoIdent, command.count)

        // Order is previous photos, the current photo if the server returned one, then next
        // photos.
        val photosList = buildList {
            addAll(command.prevPhoto.take(prevCount))
            command.currPhoto?.let { add(it) }
            addAll(command.nextPhoto.take(nextCount))
        }

        // putDate is stored as the millis of the start of that day.
        photosList.forEach {
            dao.insertPhotoInfo(
                profileId = photoIdent.profileId,
                albumId = photoIdent.albumId,
                photoId = it.id,
                photoInfo = PhotosDao.PhotoInfo(
                    profileId = photoIdent.profileId,
                    photoId = it.id,
                    albumId = photoIdent.albumId,
                    url = it.photo.toFullSize(),
                    title = it.title,
                    rating = it.rating,
                    isLiked = it.isLiked,
                    isWowed = it.isWowed,
                    likeCount = it.likeCount,
                    wowCount = it.wowCount,
                    votesCount = it.votesCount,
                    commentsCount = it.commentsCount,
                    putDateTimestamp = it.putDate.toDateTimeAtStartOfDay().millis,
                    isPrimary = it.isPrimary,
                    commentBlocked = it.isCommentsBlocked,
                    status = it.status,
                    blockReason = it.blockReason?.ordinal,
                    blockAppealDecision = it.blockAppealDecision?.ordinal,
                    updatedAt = now
                )
            )
        }

        // One row per owner, album and photo; INSERT OR REPLACE overwrites the previous neighbour
        // lists for that key.
        synchronized(dao.database) {
            dao.database.openWritable().execute(
                "INSERT OR REPLACE INTO PHOTO_CONNECTED(PROFILE_ID, ALBUM_ID, PHOTO_ID, PREV_IDS, NEXT_IDS, UPDATED_AT) VALUES(?, ?, ?, ?, ?, ?)",
                *arrayOf<Any?>(
                    photoIdent.profileId,
                    photoIdent.albumId,
                    photoIdent.photoId,
                    prevIds.joinToString(","),
                    nextIds.joinToString(","),
                    now
                )
            )
        }
        dao.database.notifyChanged("PHOTO_CONNECTED")

        // When the server returns no current photo, the requested photo id is used as the centre
        // and currentStatus is null.
        return Connected(
            centerId = command.currPhoto?.id ?: photoIdent.photoId,
            prevIds = prevIds,
            nextIds = nextIds,
            totalCount = command.count,
            currentStatus = command.currPhoto?.status
        )
    }

    /**
     * Emits null while no PHOTO_INFO row exists for the identity; toPhotoDetails is applied to
     * every emitted row.
     */
    fun observePhotoDetails(photoIdent: PhotoIdent): Flow<PhotoDetails?> = dao
        .observePhotoInfo(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
        .map { photoInfo -> photoInfo?.toPhotoDetails() }

    /**
     * A null value deletes the cached row and a non-null value is written through insertPhotoInfo.
     * ratePhoto uses both paths to restore the state seen before its local update.
     */
    fun savePhotoDetails(photoIdent: PhotoIdent, photoDetails: PhotosDao.PhotoInfo?) {
        if (photoDetails == null) {
            synchronized(dao.database) {
                dao.database.openWritable().execute(
                    "DELETE FROM PHOTO_INFO WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                    *arrayOf(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
                )
            }
            dao.database.notifyChanged("PHOTO_INFO")
        } else {
            dao.insertPhotoInfo(
                profileId = photoIdent.profileId,
                albumId = photoIdent.albumId,
                photoId = photoIdent.photoId,
                photoInfo = photoDetails
            )
        }
    }

    /**
     * Returns false, and changes nothing locally, when the server reports a sent id of 0. On
     * success the comment is placed at the top of page 0.
     */
    suspend fun postComment(
        photoIdent: PhotoIdent,
        text: String,
        replyCommentId: Long,
        replyCommentSenderName: String
    ): Boolean {
        val command = PostPhotoCommentCommand(
            photoIdent.profileId,
            photoIdent.photoId,
            photoIdent.albumId,
            text,
            replyCommentId,
            replyCommentSenderName
        )
        client.awaitCommand(this, command)
        // A non-zero sentId is used as the local comment id.
        if (command.sentId == 0L) return false
        // The local row's sender is the signed-in user. Its text is the message the server echoes
        // back in sentMessage, not the text argument.
        val senderProfileId = userSession.userId
        val now = System.currentTimeMillis()
        synchronized(dao.database) {
            val db = dao.database.openWritable()
            db.beginTransaction()
            try {
                // Shift the first page down by one (via negative values) to free position 0
                db.execute(
                    "UPDATE photo_comments_2 SET position = -(position + 1) WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND page = 0",
                    *arrayOf(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
                )
                // Second step of the shift: position 0 became -1 above and now becomes 1; position
                // 3 went to -4 and becomes 4. The negative step never equals an existing position,
                // so no intermediate row collides with one not yet shifted.
                db.execute(
                    "UPDATE photo_comments_2 SET position = -position WHERE profile_id = ? AND photo_id = ? AND album_id = ? AND page = 0",
                    *arrayOf(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
                )
                // Fills the freed slot at page 0, position 0, timestamped with the local clock.
                db.execute(
                    "INSERT OR REPLACE INTO photo_comments_2(id, profile_id, photo_id, album_id, page, position, sender_profile_id, txt, put_timestamp) VALUES(?, ?, ?, ?, 0, 0, ?, ?, ?)",
                    *arrayOf<Any?>(
                        command.sentId,
                        photoIdent.profileId,
                        photoIdent.photoId,
                        photoIdent.albumId,
                        senderProfileId,
                        command.sentMessage,
                        now
                    )
                )
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        dao.database.notifyChanged("photo_comments_2")
        // Adds one to the cached comment count after the lock is released.
        dao.updateCommentsCount(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, 1)
        return true
    }

    /**
     * Applies the block flag on the server first and only then updates the cached PHOTO_INFO row.
     */
    suspend fun setCommentsBlocked(photoIdent: PhotoIdent, blocked: Boolean) {
        client.awaitCommand(
            this,
            PutPhotoBlockCommentsCommand(
                photoIdent.photoId,
                photoIdent.albumId,
                blocked
            )
        )

        val now = System.currentTimeMillis()

        synchronized(dao.database) {
            val db = dao.database.openWritable()
            db.beginTransaction()
            try {
                // The flag is stored as 1 or 0 and UPDATED_AT is refreshed.
                db.execute(
                    "UPDATE PHOTO_INFO SET COMMENT_BLOCKED = ?, UPDATED_AT = ? WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                    *arrayOf(
                        if (blocked) 1L else 0L,
                        now,
                        photoIdent.profileId,
                        photoIdent.photoId,
                        photoIdent.albumId
                    )
                )
                // The CommentBlockedSetter call shares the column update's transaction, so both
                // commit together or neither does.
                PhotosDao.updatePhotoInfo(
                    db,
                    photoIdent.profileId,
                    photoIdent.photoId,
                    photoIdent.albumId,
                    CommentBlockedSetter(blocked)
                )
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        dao.database.notifyChanged("PHOTO_INFO")
    }

    /**
     * Makes the given photo the primary one in its album locally after the server accepts it,
     * clearing the flag on every other cached photo of the same owner and album.
     */
    suspend fun setPrimaryPhoto(photoIdent: PhotoIdent) {
        client.awaitCommand(
            this,
            PrimaryPhotoCommand(photoIdent.photoId, photoIdent.albumId)
        )

        val now = System.currentTimeMillis()

        synchronized(dao.database) {
            val db = dao.database.openWritable()
            db.beginTransaction()
            try {
                // Previous primary ids are collected before clearing, because the IS_PRIMARY = 1
                // query would find none afterwards.
                val previousIds = db.query(
                    "SELECT ID FROM PHOTO_INFO WHERE PROFILE_ID = ? AND PHOTO_ALBUM_ID = ? AND IS_PRIMARY = 1",
                    *arrayOf(photoIdent.profileId.toString(), photoIdent.albumId.toString())
                ).use { cursor ->
                    buildList {
                        while (cursor.moveToNext()) {
                            add(cursor.getLong(0))
                        }
                    }
                }

                db.execute(
                    "UPDATE PHOTO_INFO SET IS_PRIMARY = 0, UPDATED_AT = ? WHERE PROFILE_ID = ? AND PHOTO_ALBUM_ID = ? AND IS_PRIMARY = 1",
                    *arrayOf(
                        now,
                        photoIdent.profileId,
                        photoIdent.albumId
                    )
                )
                // Each formerly primary photo gets PhotoPrimaryUpdater(0) in the same transaction
                // as the column update.
                previousIds.forEach { previousId ->
                    PhotosDao.updatePhotoInfo(
                        db,
                        photoIdent.profileId,
                        previousId,
                        photoIdent.albumId,
                        PhotoPrimaryUpdater(0)
                    )
                }

                // Matches no row when the chosen photo is not cached; the clearing above still
                // commits.
                db.execute(
                    "UPDATE PHOTO_INFO SET IS_PRIMARY = 1, UPDATED_AT = ? WHERE PROFILE_ID = ? AND PHOTO_ALBUM_ID = ? AND ID = ?",
                    *arrayOf(
                        now,
                        photoIdent.profileId,
                        photoIdent.albumId,
                        photoIdent.photoId
                    )
                )
                PhotosDao.updatePhotoInfo(
                    db,
                    photoIdent.profileId,
                    photoIdent.photoId,
                    photoIdent.albumId,
                    SetPhotoPrimary()
                )
                db.setSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        // Observers re-read PHOTO_INFO once after both the clear and the set.
        dao.database.notifyChanged("PHOTO_INFO")
    }

    /**
     * Updates likes and wows locally before the server call, then overwrites them with the
     * server's numbers; on failure it restores the row saved beforehand and rethrows.
     */
    suspend fun ratePhoto(photoIdent: PhotoIdent, value: Int) {
        val command = PostPhotoVoteCommand(photoIdent.photoId, photoIdent.albumId, value)
        // Snapshot taken before any change, so the rollback can put the row back exactly or delete
        // it if it was absent.
        val backupInfo = dao.loadPhotoInfo(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)

        val now = System.currentTimeMillis()

        // Optimistic local update before the server confirms the vote
        val updated = synchronized(dao.database) {
            // Every read and write of the vote fields happens inside one transaction and under one
            // lock, so the toggle works from current values.
            val db = dao.database.openWritable()
            db.beginTransaction()
            try {
                var isLiked = false
                var isWowed = false
                var rating = 0
                var votesCount = 0
                var likeCount = 0
                var wowCount = 0
                // Reads the six vote columns of the cached row, if there is one.
                val found = db.query(
                    "SELECT IS_LIKED, IS_WOW, RATING, VOTES_COUNT, LIKE_COUNT, WOW_COUNT FROM PHOTO_INFO WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                    *arrayOf(
                        photoIdent.profileId.toString(),
                        photoIdent.photoId.toString(),
                        photoIdent.albumId.toString()
                    )
                ).use { cursor ->
                    if (!cursor.moveToFirst()) return@use false
                    isLiked = cursor.getInt(0) == 1
                    isWowed = cursor.getInt(1) == 1
                    rating = cursor.getInt(2)
                    votesCount = cursor.getInt(3)
                    likeCount = cursor.getInt(4)
                    wowCount = cursor.getInt(5)
                    true
                }
                // With no cached row, the transaction ends without setSuccessful, nothing is
                // written and no notification is sent; the server call still follows.
                if (!found) return@synchronized false

                // A vote of 1 toggles the like, a vote of 5 toggles the wow (worth 5 rating points)
                val newIsLiked = if (value == 1) !isLiked else isLiked
                val newIsWowed = if (value == 5) !isWowed else isWowed
                // Values other than 1 or 5 give zero deltas, so only UPDATED_AT changes.
                val likeDelta = if (value == 1) (if (isLiked) -1 else +1) else 0
                val wowDelta = if (value == 5) (if (isWowed) -1 else +1) else 0

                // Counts are clamped at zero, so removing a like from a stale count of 0 stays 0.
                val newLikeCount = (likeCount + likeDelta).coerceAtLeast(0)
                val newWowCount = (wowCount + wowDelta).coerceAtLeast(0)

                // For example, rating 12 with the wow already set and value 5 gives wowDelta -1
                // and rating 7; the rating itself is not clamped.
                val newRating = rating + likeDelta + wowDelta * 5
                // One vote is added or removed per toggle, whichever of like or wow it is.
                val newVotesCount = (votesCount + likeDelta + wowDelta).coerceAtLeast(0)

                db.execute(
                    "UPDATE PHOTO_INFO SET IS_LIKED = ?, IS_WOW = ?, RATING = ?, VOTES_COUNT = ?, LIKE_COUNT = ?, WOW_COUNT = ?, UPDATED_AT = ? WHERE PROFILE_ID = ? AND ID = ? AND PHOTO_ALBUM_ID = ?",
                    *arrayOf<Any?>(
                        if (newIsLiked) 1 else 0,
                        if (newIsWowed) 1 else 0,
                        newRating,
                        newVotesCount,
                        newLikeCount,
                        newWowCount,
                        now,
                        photoIdent.profileId,
                        photoIdent.photoId,
                        photoIdent.albumId
                    )
                )
                // PhotoVoteUpdater receives the same new values inside the transaction, so it
                // stays consistent with the columns.
                PhotosDao.updatePhotoInfo(
                    db,
                    photoIdent.profileId, photoIdent.photoId, photoIdent.albumId,
                    PhotoVoteUpdater(newRating, newVotesCount, newIsWowed, newIsLiked)
                )
                db.setSuccessful()
                true
            } finally {
                db.endTransaction()
            }
        }
        if (updated) {
            dao.database.notifyChanged("PHOTO_INFO")
        }
        // Both the command and updateVotes are inside the try, so a failure in either triggers the
        // rollback.
        try {
            client.awaitCommand(this, command)
            // Server totals replace the optimistic values once the vote is accepted.
            dao.updateVotes(
                photoIdent.profileId, photoIdent.photoId, photoIdent.albumId, command.rating,
                command.votesCount, command.likeCount, command.wowCount
            )
        } catch (e: Throwable) {
            // Roll back the optimistic update
            try {
                savePhotoDetails(
                    photoIdent,
                    backupInfo
                )
            } catch (e1: Throwable) {
                // A rollback failure is attached to the original error instead of replacing it.
                e.addSuppressed(e1)
            }

            // The original failure still reaches the caller after the rollback attempt.
            throw e
        }
    }

    /**
     * Copies a stored row into the read model. The timestamp becomes a LocalDate through Joda's
     * millis constructor, which uses the default time zone.
     */
    private fun PhotosDao.PhotoInfo.toPhotoDetails() = PhotoDetails(
        profileId = profileId,
        photoId = photoId,
        albumId = albumId,
        url = url,
        title = title,
        rating = rating,
        isLiked = isLiked,
        isWowed = isWowed,
        likeCount = likeCount,
        wowCount = wowCount,
        votesCount = votesCount,
        commentsCount = commentsCount,
        putDate = LocalDate(putDateTimestamp),
        isPrimary = isPrimary,
        commentBlocked = commentBlocked,
        status = status
    )

    /**
     * Result of loadConnectedPhotos: the centre id, the neighbour ids after trimming, the server's
     * total count and the current photo's status if it was returned.
     */
    data class Connected(
        val centerId: Long,
        val prevIds: List<Long>,
        val nextIds: List<Long>,
        val totalCount: Int,
        val currentStatus: PhotoStatus?
    )
}
