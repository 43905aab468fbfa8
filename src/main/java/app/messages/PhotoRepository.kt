/*
 * Keeps a profile's photos, albums and photo comments in step between the remote client and the
 * local caches. Suspend methods wait for a command through awaitCommand, while the callback
 * methods send it with request and a BaseCallback. In both styles the cache is changed only after
 * the server step succeeds. The exception is appealPhotoBlock, which writes a pending state first
 * and rolls it back on failure. Paged reads come from Pager flows, which pair a remote mediator
 * with a cache paging source, and from comment LiveData kept per PhotoIdent in
 * commentPagesByPhoto. Comment page fetches are throttled per page and photo through the shared
 * timeTracker.
 */
package app.messages

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.albumphotos.PhotoListPagingSource
import app.albums2.PhotoAlbumDataSource
import app.delegates.TimeTrackerFactory
import app.delegates.awaitCommand
import app.data.ContentComplaintReason
import app.data.PhotoCache
import app.data.PhotoCommentRepository
import app.data.ProfileComplaintReason
import app.data.ProfileDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.DeletePhotoCommand
import ru.dalmenix.search2.client.commands.DeletePhotoCommentCommand
import ru.dalmenix.search2.client.commands.PhotoCommentListCommand
import ru.dalmenix.search2.client.commands.PhotosComplaintCommand
import ru.dalmenix.search2.client.commands.PhotosConnectedCommand
import ru.dalmenix.search2.client.commands.PostPhotoCommentCommand
import ru.dalmenix.search2.client.commands.PrimaryPhotoCommand
import ru.dalmenix.search2.client.commands.PutPhotoBlockCommentsCommand
import ru.dalmenix.search2.client.commands.PutPhotoTitleCommand
import ru.dalmenix.search2.client.commands.RotatePhotoCommand
import ru.dalmenix.search2.client.commands.photos.CreatePhotoAlbumCommand
import ru.dalmenix.search2.client.commands.photos.DeleteAlbumCommand
import ru.dalmenix.search2.client.commands.photos.EditPhotoAlbumCommand
import ru.dalmenix.search2.client.commands.photos.GetPhotoListCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoAppealCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoVoteCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.PhotoCommentData
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision
import ru.dalmenix.search2.data.enums.PhotoStatus
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * timeTrackerFactory is not kept as a field; only the lazy timeTracker below reads it.
 */
class PhotoRepository(
    timeTrackerFactory: TimeTrackerFactory,
    private val taborClient: CoreTaborClient,
    private val profilesDao: ProfileDao,
    private val photosDao: PhotoCache,
    private val photoCommentsDao: PhotoCommentRepository
    , private val imageLoader: ImageLoader
) {
    /**
     * Created on first use, which is the first fetchCommentPage call, and grouped under this
     * class's simple name so its keys stay apart from other trackers.
     */
    private val timeTracker by lazy {
        timeTrackerFactory.forGroup(javaClass.simpleName)
    }

    /**
     * deletePhotoComment reports here, calling onSuccess only after the comment has been removed
     * from the local comment store.
     */
    interface DeleteCommentCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * Declares no members, so any object can be passed as one to prefetchNeighbors.
     */
    interface PhotoCallback

    /**
     * loadNeighbors fills this with the requested photo id and the ids of the following and
     * preceding photos, in that order, taken from loadConnectedPhotos.
     */
    interface NeighborsCallback {
        fun onNeighborsLoaded(
            photoId: Long,
            nextPhotoIds: List<Long>,
            prevPhotoIds: List<Long>
        )
        fun onFailure(error: TaborError)
    }

    /**
     * fetchCommentPage calls onSuccess only after the whole page has been written through
     * saveCommentsPage.
     */
    interface CommentPageCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * blockComments and unblockComments share this callback; onSuccess comes after the new
     * commentBlocked flag is saved.
     */
    interface CommentBlockCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * postComment calls onSuccess after the server's copy of the comment is stored locally.
     */
    interface PostCommentCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    interface RenameCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * rotateLeft and rotateRight call onSuccess after every cached image size has been edited and
     * the photo re-saved.
     */
    interface RotateCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * voteForPhoto calls onSuccess after the vote is written onto the cached photo row.
     */
    interface VoteCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }


    interface ComplaintCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }

    /**
     * setPrimaryPhoto calls onSuccess after the photo, and for photos outside albums the profile
     * avatar, are updated.
     */
    interface PrimaryPhotoCallback {
        fun onSuccess()
        fun onFailure(error: TaborError)
    }



    private val countLiveData = LinkedHashMap<Any, LiveData<Int>>()



    /**
     * Cache for getCommentsLive keyed by PhotoIdent, so every observer of the same photo shares
     * one LiveData. Data class equality makes two idents with the same three ids hit the same
     * entry.
     */
    private val commentPagesByPhoto: MutableMap<PhotoIdent, LiveData<PagedList<PhotoCommentData>>> = mutableMapOf()

    /**
     * A new PagingSource on each call; Pager calls the factory again after every invalidation, and
     * an invalidated source cannot be reused.
     */
    private fun getAlbumsDataSource2(profileId: Long) = photosDao.newPagingSource(profileId)

    /**
     * The remote mediator loads album pages from the server into photosDao, and the UI reads only
     * from the cache source, in pages of 20 with no placeholders. ExperimentalPagingApi is needed
     * because a RemoteMediator is passed.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getAlbumsPaged(profileId: Long): Flow<PagingData<PhotoAlbumData>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            initialKey = null,
            remoteMediator = PhotoAlbumDataSource(
                taborClient,
                profileId,
            ),
            pagingSourceFactory = {getAlbumsDataSource2(profileId)}
        ).flow
    }



    /**
     * Fresh cache source per call for the same reason as getAlbumsDataSource2.
     */
    private fun getPhotosDataSource2(profileId: Long, albumId: Long) = photosDao.createPhotoListSource(profileId, albumId)

    // Applies the rotation to every cached size of the photo
    private fun rotateAvatar(photo: Avatar, rotation: Int) {
        rotateCachedImage(photo.toFullSize(), rotation)
        rotateCachedImage(photo.toMedium(), rotation)
        rotateCachedImage(photo.toMessageFormat(), rotation)
        rotateCachedImage(photo.toSmall(), rotation)
    }

    /**
     * Edits the stored bitmap behind one URL in place instead of loading it again. createBitmap
     * sizes its output to the rotated bounds, so a 640x480 image turned 90 degrees comes back as
     * 480x640. The true flag turns on filtering while the pixels are resampled.
     */
    private fun rotateCachedImage(url: String, rotation: Int) {
        imageLoader.editCachedImage(url, { bitmap ->
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }, false)
    }


    /**
     * The remote delete runs first. If awaitCommand throws, the method exits before any count or
     * row changes, so the cache keeps the photo.
     */
    suspend fun deletePhoto(profileId: Long, photoData: PhotoData){
        taborClient.awaitCommand(this, DeletePhotoCommand(photoData.id, photoData.photoAlbumData.id))
        // Album id 0 marks a photo held directly by the profile, so the profile's photo counter is
        // lowered. The third argument passes whether the photo was Confirmed.
        if (photoData.photoAlbumData.id == 0L) {
            profilesDao.adjustPhotosCount(
                photoData.profileData.id,
                -1,
                photoData.photoInfo.status == PhotoStatus.Confirmed
            )
        } else {
            // Read, decrement and save, so the album's photosCount drops by one, for example from
            // 7 to 6.
            val albumData = photosDao.loadAlbum(photoData.photoAlbumData.id)
            albumData.photoAlbumInfo.photosCount --
            photosDao.saveAlbum(albumData)
        }
        photosDao.deletePhoto(photoData.id, photoData.photoAlbumData.id)
    }

    /**
     * Always asks for page 0; the command's result is not read here, so the method only waits for
     * the call to finish or throw.
     */
    suspend fun loadPhotoList(profileId: Long, albumId: Long, password: String?) {
        taborClient.awaitCommand(this, GetPhotoListCommand(profileId, albumId, 0, password))
    }

    /**
     * Order matters: the server delete must succeed before albumsCount on the cached profile is
     * lowered and the album rows are removed.
     */
    suspend fun deleteAlbum(profileId: Long, albumId: Long){
        taborClient.awaitCommand(this, DeleteAlbumCommand(profileId, albumId))
        profilesDao.loadProfile(profileId).apply {
            profileInfo.albumsCount--
            profilesDao.updateProfile(this)
        }
        photosDao.deleteAlbum(profileId, albumId)
    }

    /**
     * Cache only, with no server call; it clears every album row stored for the profile.
     */
    suspend fun deleteAllAlbums(profileId: Long){
        photosDao.deleteAlbumsByProfile(profileId)
    }

    /**
     * Cache only; removes the album's stored photos but leaves the album row and its counters.
     */
    suspend fun deleteAlbumPhotos(profileId: Long, albumId: Long){
        photosDao.deletePhotosByAlbum(profileId, albumId)
    }

    /**
     * Starts from the cached row for this photo id and album id and overwrites it with every
     * server field. It marks wasLoaded true and attaches the cached profile. It does blocking DAO
     * reads, so loadConnectedPhotos calls it inside Dispatchers.IO.
     */
    private fun buildPhotoData(
        profileId: Long,
        albumId: Long,
        connectedPhoto: PhotosConnectedCommand.Photo
    ): PhotoData {
        return photosDao.loadPhoto(connectedPhoto.id, albumId).apply {
            profileData = profilesDao.loadProfile(profileId)
            photoInfo.photo = connectedPhoto.photo
            photoInfo.commentsCount = connectedPhoto.commentsCount
            photoInfo.commentBlocked = connectedPhoto.isCommentsBlocked
            photoInfo.isPrimary = connectedPhoto.isPrimary
            photoInfo.putDate = connectedPhoto.putDate
            photoInfo.rating = connectedPhoto.rating
            photoInfo.status = connectedPhoto.status
            photoInfo.title = connectedPhoto.title
            photoInfo.vote = connectedPhoto.vote
            photoInfo.votesCount = connectedPhoto.votesCount
            photoInfo.wasLoaded = true
            photoInfo.blockReason = connectedPhoto.blockReason
            photoInfo.blockAppealDecision = connectedPhoto.blockAppealDecision
        }
    }

    /**
     * The lists hold only the neighbours; the current photo is saved but not returned. count is
     * copied from the command as the server sent it.
     */
    data class ConnectedPhotos(
        val prevPhotos: List<PhotoData>,
        val nextPhotos: List<PhotoData>,
        val count: Int
    )

    /**
     * Waits for the server, then builds and saves on the IO dispatcher. With 2 previous photos, a
     * present current photo and 3 next ones, six rows go to savePhotoInfos in one call, and the
     * result carries lists of 2 and 3.
     */
    suspend fun loadConnectedPhotos(
        photoIdent: PhotoIdent,
        password: String?,
    ): ConnectedPhotos {
        val command = PhotosConnectedCommand(
            photoIdent.profileId,
            photoIdent.photoId,
            photoIdent.albumId,
            password
        )
        taborClient.awaitCommand(this, command)
        return withContext(
            Dispatchers.IO
        ) {
            val prevPhotos = command.prevPhoto
                .map { buildPhotoData(photoIdent.profileId, photoIdent.albumId, it) }
            // currPhoto can be null; filterNotNull then drops it, so only the neighbours are
            // saved.
            val currentPhoto = command.currPhoto
                ?.let { buildPhotoData(photoIdent.profileId, photoIdent.albumId, it) }
            val nextPhotos = command.nextPhoto
                .map { buildPhotoData(photoIdent.profileId, photoIdent.albumId, it) }
            (prevPhotos + currentPhoto + nextPhotos)
                .filterNotNull()
                .apply { photosDao.savePhotoInfos(this) }
            ConnectedPhotos(prevPhotos, nextPhotos, command.count)
        }
    }

    /**
     * Reads the cached row first because the delete command takes its ids from that row, not from
     * the arguments.
     */
    suspend fun deletePhotoById(
        profileId: Long,
        photoId: Long,
        albumId: Long,
        password: String?
    ) {
        val photoData = withContext(
            Dispatchers.IO
        ) {
            photosDao.loadPhoto(photoId, albumId)
        }
        taborClient.awaitCommand(this, DeletePhotoCommand(photoData.id, photoData.photoAlbumData.id))
        withContext(Dispatchers.IO) {
            // Album photos use the DAO's counter update directly, without loading and saving the
            // album as deletePhoto does.
            if (photoData.photoAlbumData.id != 0L) {
                photosDao.changeAlbumPhotosCount(photoData.photoAlbumData.id, -1)
            } else {
                profilesDao.adjustPhotosCount(
                    photoData.profileData.id,
                    -1,
                    photoData.photoInfo.status == PhotoStatus.Confirmed
                )
                // When the deleted photo was the profile's primary photo outside any album, the
                // cached avatar is replaced with an empty Avatar.
                if (!photoData.isInAlbum && photoData.photoInfo.isPrimary) {
                    profilesDao.loadProfile(photoData.profileData.id)
                        .apply {
                            profileInfo.avatar = Avatar()
                            profilesDao.updateProfile(this)
                        }
                }
            }
            photosDao.deletePhoto(photoData.id, photoData.photoAlbumData.id)
        }
    }

    /**
     * Only title and status are written to the cache; the password goes to the server alone.
     */
    suspend fun editAlbum(profileId: Long, albumId: Long, newTitle: String, newStatus: PhotoAlbumStatus, newPassword: String?){
        taborClient.awaitCommand(this, EditPhotoAlbumCommand(profileId, albumId, newTitle, newStatus, newPassword))

        photosDao.updateAlbumInfo(profileId, albumId, newTitle, newStatus)
    }

    suspend fun createAlbum(profileId: Long, title: String, status: PhotoAlbumStatus, password: String?){
        val command = CreatePhotoAlbumCommand(title, status, password)
        // command.albumId is read after awaitCommand returns, so the new row gets the id the
        // server gave.
        taborClient.awaitCommand(this, command)
        val profileData = profilesDao.loadProfile(profileId).apply {
            profileInfo.albumsCount++
            profilesDao.updateProfile(this)
        }
        val albumData = PhotoAlbumData().apply {
            id = command.albumId
            this.profileData = profileData
            photoAlbumInfo.apply {
                photosCount = 0
                putDate = LocalDate.now()
                this.title = title
                this.status = status
                preview = Avatar()
            }
            page = 0
            // One below the current first position on page 0, so the new album is placed ahead of
            // the existing first one. For example, a first position of 0 gives -1.
            position = photosDao.getFirstAlbumPosition(profileId, 0) - 1
        }
        photosDao.saveAlbum(albumData)
    }

    /**
     * Saves WAIT before the request, so observers of the photo see the appeal as pending at once.
     */
    suspend fun appealPhotoBlock(photoId: Long, albumId: Long, message: String) {
        val photoData = photosDao.loadPhoto(photoId, albumId)
        photoData.photoInfo.blockAppealDecision = PhotoBlockAppealDecision.WAIT
        photosDao.savePhoto(photoData)
        try {
            val command = PostPhotoAppealCommand(photoId, message)
            taborClient.awaitCommand(this, command)
            // A reply saying no appeal was created clears the pending state again.
            if (!command.isCreated) {
                photoData.photoInfo.blockAppealDecision = null
                photosDao.savePhoto(photoData)
            }
        } catch (e: Throwable) {
            photoData.photoInfo.blockAppealDecision = null
            photosDao.savePhoto(photoData)
            throw e
        }
    }

    fun setPrimaryPhoto(photoData: PhotoData, callback: PrimaryPhotoCallback?){
        val command = PrimaryPhotoCommand(photoData.id, photoData.photoAlbumData.id)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Reloads the row from the cache rather than changing the caller's object, then
                // marks it primary.
                val localPhotoData = photosDao.loadPhoto(
                    photoData.id,photoData.photoAlbumData.id
                )
                localPhotoData.photoInfo.isPrimary = true
                photosDao.savePhoto(localPhotoData)
                // Only a photo outside an album becomes the profile avatar; album photos change
                // just their own flag.
                if (!photoData.isInAlbum){
                    val profileData = profilesDao.loadProfile(photoData.profileData.id)
                    profileData.profileInfo.avatar = localPhotoData.photoInfo.photo
                    profilesDao.updateProfile(profileData)
                }
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    fun renamePhoto(photoData: PhotoData, newTitle: String, callback: RenameCallback?){
        val command = PutPhotoTitleCommand(photoData.id, photoData.photoAlbumData.id, newTitle)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Writes the new title onto the caller's own PhotoData before saving, so the
                // caller sees it without reloading.
                photoData.photoInfo.title = newTitle
                photosDao.savePhoto(photoData)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    /**
     * Same flow as unblockComments, differing only in the true flag sent and stored.
     */
    fun blockComments(photoData: PhotoData, callback: CommentBlockCallback?){
        val command = PutPhotoBlockCommentsCommand(photoData.id, photoData.photoAlbumData.id, true)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                photoData.photoInfo.commentBlocked = true
                photosDao.savePhoto(photoData)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    fun unblockComments(photoData: PhotoData, callback: CommentBlockCallback?){
        val command = PutPhotoBlockCommentsCommand(photoData.id, photoData.photoAlbumData.id, false)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                photoData.photoInfo.commentBlocked = false
                photosDao.savePhoto(photoData)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    fun postComment(profileIdFrom: Long, profileIdTo: Long, photoId: Long, albumId: Long, message: String, answerId: Long, callback: PostCommentCallback?){
        // Reads the cached profile of answerId before sending, because the command carries that
        // profile's name. This lookup runs on the calling thread.
        val answerProfileData = profilesDao.loadProfile(answerId)
        val command = PostPhotoCommentCommand(profileIdTo, photoId, albumId, message,  answerId, answerProfileData.profileInfo.name)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Stores sentId and sentMessage as returned on the command, not the local message
                // text.
                photoCommentsDao.postComment(profileIdTo, photoId, albumId, profileIdFrom, command.sentId, command.sentMessage)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    fun rotateLeft(photoData: PhotoData, callback: RotateCallback?){
        val command = RotatePhotoCommand(photoData.id, photoData.photoAlbumData.id, RotatePhotoCommand.Rotation.Left)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // -90 for a left turn. All four cached sizes are rotated before the photo row is
                // saved.
                rotateAvatar(photoData.photoInfo.photo, -90)
                photosDao.savePhoto(photoData)
                // For the primary photo outside albums, clearPrimaryAvatar is called on the owning
                // profile.
                if (!photoData.isInAlbum && photoData.photoInfo.isPrimary){
                    profilesDao.clearPrimaryAvatar(photoData.profileData.id)
                }
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    fun rotateRight(photoData: PhotoData, callback: RotateCallback?){
        val command = RotatePhotoCommand(photoData.id, photoData.photoAlbumData.id, RotatePhotoCommand.Rotation.Right)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Mirror of rotateLeft with +90 degrees.
                rotateAvatar(photoData.photoInfo.photo, 90)
                photosDao.savePhoto(photoData)
                if (!photoData.isInAlbum && photoData.photoInfo.isPrimary){
                    profilesDao.clearPrimaryAvatar(photoData.profileData.id)
                }
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }

        })
    }

    fun voteForPhoto(profileId: Long, photoId: Long, albumId: Long, vote: Int, callback: VoteCallback?){
        val command = PostPhotoVoteCommand(photoId, albumId, vote)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                // Reloads the photo by ids rather than taking a PhotoData, then stores the vote
                // value unchanged.
                val photoData = photosDao.loadPhoto(photoId, albumId)
                photoData.photoInfo.vote = vote
                photosDao.savePhoto(photoData)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError?) {
                callback?.onFailure(error!!)
            }
        })
    }



    /**
     * Server-only report with a content reason. No cache state changes on either result.
     */
    fun complainAboutPhoto(photo: PhotoData,
        reason: ContentComplaintReason,
        complaintMessage: String?,
        callback: ComplaintCallback?
    ){
        val command = PhotosComplaintCommand(photo.id, reason, complaintMessage)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * Same command as complainAboutPhoto, but it takes a bare photo id and a
     * ProfileComplaintReason.
     */
    fun complainAboutPhotoById(
        photoId: Long,
        reason: ProfileComplaintReason,
        message: String?,
        callback: ComplaintCallback?
    ) {
        val command = PhotosComplaintCommand(photoId, reason, message)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }
        })
    }

    fun loadNeighbors(
        photoIdent: PhotoIdent,
        password: String?,
        callback: NeighborsCallback?
    ): Job {
        // Runs in GlobalScope on the main thread, so it is not tied to any lifecycle. The returned
        // Job is the only way to cancel it.
        return GlobalScope.launch(Dispatchers.Main) {
            // Only TaborErrorException reaches onFailure. Any other exception, cancellation
            // included, ends the coroutine with no callback.
            val connected = try {
                loadConnectedPhotos(photoIdent, password)
            } catch (e: Exception){
                if (e is TaborErrorException){
                    callback?.onFailure(e.error!!)
                }
                return@launch
            }
            callback?.onNeighborsLoaded(
            photoIdent.photoId,
                connected.nextPhotos.map{ it.id },
                connected.prevPhotos.map { it.id }
            )
        }
    }




    /**
     * Key for commentPagesByPhoto and the argument to the connected-photo and comment calls. It
     * bundles profile, photo and album ids.
     */
    data class PhotoIdent(val profileId: Long, val photoId: Long, val albumId: Long)

    /**
     * The effect comes from loadConnectedPhotos, which writes the neighbouring photos into
     * photosDao before the callback runs.
     */
    fun prefetchNeighbors(photoIdent: PhotoIdent, password: String?, callback: PhotoCallback? = null) {
        loadNeighbors(photoIdent, password, object : NeighborsCallback {
            override fun onNeighborsLoaded(photoId: Long, nextPhotoIds: List<Long>, prevPhotoIds: List<Long>) {
                val photoData = photosDao.loadPhoto(photoIdent.photoId, photoIdent.albumId)
            }

            override fun onFailure(error: TaborError) {
            }
        })
    }

    /**
     * Returns true when a request was started and false when the same page of the same photo was
     * already requested within the last 60000 ms. For example, key "fetchPage_2_10_55_0" blocks
     * page 2 of photo 55 for one minute.
     */
    fun fetchCommentPage(page: Int, ident: PhotoIdent, callback: CommentPageCallback?): Boolean {
        val key = "fetchPage_${page}_${ident.profileId}_${ident.photoId}_${ident.albumId}"
        if (!timeTracker.isWithinInterval(key, 60000L)) {
			// Marks the time before sending, so a second call made while the first is still in
			// flight is also refused.
			timeTracker.markNow(key)
			val command = PhotoCommentListCommand(ident.profileId, ident.photoId, ident.albumId, page)
			taborClient.request(this, command, object : CoreTaborClient.BaseCallback(){
				override fun onSuccess() {
                    // The photo row and its profile are loaded once and shared by every comment on
                    // the page.
                    val photoData = photosDao.loadPhoto(ident.photoId, ident.albumId)
                    photoData.apply { profileData = profilesDao.loadProfile(ident.profileId) }
					// Each comment row stores its page and its index in the page as position, so
					// page 2's third comment gets page 2, position 2.
					val commentsData = command.photoComments.mapIndexed { index, comment ->
						photosDao.loadComment(comment.id, ident.albumId).apply {
							this.page = page
							position = index
							this.photoData = photoData
                            // The same server total is written on every pass; the value is set
                            // even when the page is empty is not true, as it only runs per
                            // comment.
                            photoData.photoInfo.commentsCount = command.commentsCount
							// The commenter's cached profile is refreshed from the fields carried
							// in the comment.
							profileData = profilesDao.loadProfile(comment.profileId).apply {
                                profileInfo.name = comment.userName
								profileInfo.avatar = comment.avatar
								profileInfo.age = comment.age
								profileInfo.gender = comment.gender
								profileInfo.onlineStatus = comment.onlineStatus
								profileInfo.country = comment.country
                                profileInfo.city = comment.city
                            }
							photoCommentInfo.apply {
								putDate = comment.putDate
								text = comment.text
							}
						}
					}
                    photoCommentsDao.saveCommentsPage(ident.profileId, ident.photoId, ident.albumId, page, commentsData)
					callback?.onSuccess()
				}

				override fun onFailure(error: TaborError) {
			        // Clears the throttle mark so a failed page can be requested again at once.
			        timeTracker.remove(key)
					callback?.onFailure(error)
				}

			})
		return true
		} else {
			return false
		}
	}

    fun deletePhotoComment(
        profileId: Long,
        photoId: Long,
        albumId: Long,
        commentId: Long,
        isImportant: Boolean?,
        callback: DeleteCommentCallback?
    ) {
        // The command receives whether albumId is non-zero, not the album id itself.
        val command = DeletePhotoCommentCommand(commentId, photoId, albumId != 0L, isImportant)
        taborClient.request(this, command, object : CoreTaborClient.BaseCallback() {
            override fun onSuccess() {
                photoCommentsDao.deleteComment(profileId, photoId, albumId, commentId)
                callback?.onSuccess()
            }

            override fun onFailure(error: TaborError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * Cache only: hides the comment by its photo, album and owner ids, with no server call.
     */
    suspend fun deleteComment(commentData: PhotoCommentData){
        photoCommentsDao.hideComment(commentData.photoData.profileData.id,
            commentData.photoData.id, commentData.photoData.photoAlbumData.id, commentData.id)
    }

    /**
     * Builds the paged LiveData once per PhotoIdent, in pages of 20, loading on the AsyncTask
     * thread pool. Later calls return the same instance from commentPagesByPhoto.
     */
    fun getCommentsLive(photoIdent: PhotoIdent): LiveData<PagedList<PhotoCommentData>>{
        return if (!commentPagesByPhoto.containsKey(photoIdent)) {
            val dataSource = photoCommentsDao.getFactory(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
            val pagedListBuilder =
                LivePagedListBuilder(dataSource, 20)
            commentPagesByPhoto[photoIdent] =
                pagedListBuilder.setFetchExecutor(AsyncTask.THREAD_POOL_EXECUTOR).build()
            commentPagesByPhoto[photoIdent]!!
        } else {
            commentPagesByPhoto[photoIdent]!!
        }


    }

    fun getAlbumLive(profileId: Long, albumId: Long): Flow<PhotoAlbumData> {
        // asFlow collects the DAO LiveData while the Flow is being collected.
        val liveData = photosDao.observeAlbum(profileId, albumId)
        return liveData.asFlow()
    }

    fun getPhotoLive(photoIdent: PhotoIdent): LiveData<PhotoData>{
        return photosDao.observePhoto(photoIdent.profileId, photoIdent.photoId, photoIdent.albumId)
    }

    /**
     * Like getAlbumsPaged, but PhotoListPagingSource is passed as the remote mediator, and
     * placeholders keep the PagingConfig default.
     */
    @OptIn(ExperimentalPagingApi::class)
    fun getPhotosPaged(profileId: Long, albumId: Long, password: String?): Flow<PagingData<PhotoData>>{
        return Pager(
            config = PagingConfig(pageSize = 20,),
            initialKey = null,
            remoteMediator = PhotoListPagingSource(
                taborClient,
                profileId,
                albumId,
                password
            ),
            pagingSourceFactory = {getPhotosDataSource2(profileId, albumId)}
        ).flow
    }

    companion object
}
