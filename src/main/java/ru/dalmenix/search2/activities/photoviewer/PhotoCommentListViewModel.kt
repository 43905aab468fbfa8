/*
 * Backs a photo viewer screen: it shows one photo and its paged comments and runs the owner and
 * viewer actions on them. Photo and comment data come from repository LiveData sources keyed by
 * profileId, photoId and albumId. These are fed into mediator LiveData when onCreated runs, so the
 * ids must be set before it. Most actions set a Boolean busy flag before calling the repository,
 * and the callback or finally block clears it; failures are reported through errorEvent. The
 * current user's profile is observed from construction until onCleared to keep the VIP and balance
 * values current.
 */
package ru.dalmenix.search2.activities.photoviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import app.data.ContentComplaintReason
import app.data.ProfileComplaintReason
import app.data.UserViolationReason
import ru.dalmenix.search2.data.PhotoCommentData
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import app.messages.PhotoRepository
import app.messages.PhotoRepository.CommentBlockCallback as PhotoBlockingCallback
import app.messages.PhotoRepository.PostCommentCallback as PhotoCommentPostingCallback
import app.messages.PhotoRepository.DeleteCommentCallback as PhotoCommentRemovingCallback
import app.messages.PhotoRepository.CommentPageCallback as PhotoCommentsCallback
import app.messages.PhotoRepository.PhotoIdent
import app.messages.PhotoRepository.RotateCallback as PhotoRotationCallback
import app.messages.PhotoRepository.RenameCallback as PhotoTitleChangingCallback
import app.messages.PhotoRepository.VoteCallback as PhotoVotePostingCallback
import ru.dalmenix.search2.repositories.ProfilesRepository

class PhotoCommentListViewModel : ViewModel() {
    private val mPhotoRepository: PhotoRepository by ServiceDelegate(PhotoRepository::class.java)
    private val mAuthRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    internal val mProfilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * These ids are read on every mIdent access, so changes apply to later calls, but the LiveData
     * sources are re-bound only when onCreated runs again.
     */
    var profileId: Long = 0L
    var photoId: Long = 0L
    var albumId: Long = 0L
    var password: String? = null

    val isVipLive = MutableLiveData<Boolean>()
    val balanceLive = MutableLiveData<Int>()

    val photoDataLive = MediatorLiveData<PhotoData>()
    val photoCommentsPaged = MediatorLiveData<PagedList<PhotoCommentData>>()
    val photoCommentsFetchingLive = MutableLiveData<Boolean>()
    val photoVotePostingLive = MutableLiveData<Boolean>()
    val photoCommentProcessingLive = MutableLiveData<Boolean>()
    val photoBlockingLive = MutableLiveData<Boolean>()
    val photoTitleChangingLive = MutableLiveData<Boolean>()
    val photoRotationLive = MutableLiveData<Boolean>()
    val photoDeletingLive = MutableLiveData<Boolean>()
    val photoPrimaryProcessLive = MutableLiveData<Boolean>()
    val photoComplaintProcessLive = MutableLiveData<Boolean>()

    /**
     * The window of visible comment pages starts at page 0 for both ends, so fetchVisiblePages
     * before any scroll report calls fetchPage(0) twice.
     */
    private var mLowerVisiblePage = 0
    private var mUpperVisiblePage = 0


    val postingCompleteEvent = LiveEvent<Void?>()
    val rotationCompleteEvent = LiveEvent<Void?>()
    val ignoredEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<TaborError>()

    private var mPhotoDataSource: LiveData<PhotoData>? = null
    private var mPhotoCommentsDataSource: LiveData<PagedList<PhotoCommentData>>? = null
    private var mOwnerProfileData: LiveData<ProfileData>? = null
    /**
     * A missing profileInfo yields isVip false and balance 0 instead of leaving the old values in
     * place.
     */
    private val ownerProfileUpdateVipBalanceObserver = Observer<ProfileData> { data ->
        val profile = data.profileInfo
        this.isVipLive.value = profile?.vip == true
        this.balanceLive.value = profile?.balance ?: 0
    }

    /**
     * Turns coroutine failures into errorEvent values: a TaborErrorException passes its own error
     * through, and any other exception is wrapped from its localized message. An exception with no
     * message emits nothing.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is TaborErrorException) {
                errorEvent.call(exception.error)
            } else exception.localizedMessage?.let { message ->
                errorEvent.call(TaborError.makeErrorWithString(message))
            }
        }
    }

    /**
     * The profile LiveData is watched with observeForever, which is not tied to any lifecycle, so
     * onCleared must remove the observer; then a profile fetch for the same user id is started.
     */
    init {
        mOwnerProfileData = mProfilesRepository.observeProfile(mAuthRepository.userId)
        mOwnerProfileData?.observeForever(ownerProfileUpdateVipBalanceObserver)
        mProfilesRepository.fetchProfile(mAuthRepository.userId, false, true)
    }

    /**
     * The photo source is registered before the comments source; both methods drop any earlier
     * source first, so calling this again after changing the ids re-binds them.
     */
    fun onCreated() {
        registerPhotoDataSource()
        registerPhotoCommentsSource()
    }

    private fun registerPhotoCommentsSource() {
        // Without this removal, the source built for the old ident would keep pushing its pages
        // into photoCommentsPaged next to the new one.
        mPhotoCommentsDataSource?.let(photoCommentsPaged::removeSource)

        mPhotoCommentsDataSource = mPhotoRepository.getCommentsLive(mIdent)
        photoCommentsPaged.addSource(mPhotoCommentsDataSource!!) {
            photoCommentsPaged.value = it
        }
    }

    private fun registerPhotoDataSource() {
        mPhotoDataSource?.let(photoDataLive::removeSource)

        mPhotoDataSource = mPhotoRepository.getPhotoLive(mIdent)
        // An incoming value equal to the current one is still assigned if its photoInfo differs,
        // so photo detail changes that equals does not see still reach observers. Otherwise an
        // equal value is dropped and a different one is assigned.
        photoDataLive.addSource(mPhotoDataSource!!) {
            if (photoDataLive.value == it)
            {
                if (photoDataLive.value?.photoInfo != it.photoInfo) {
                    photoDataLive.value = it
                }
            } else {
                photoDataLive.value = it
            }

            // The image itself is missing, so reload the photo
            if (it?.photoInfo?.photo?.isEmpty == true && it.id != 0L) {
                mPhotoRepository.prefetchNeighbors(mIdent, password)
            }
        }
    }

    /**
     * True when the signed-in user's id matches the photo's profileId.
     */
    val isOwner get() = mAuthRepository.userId == profileId
    val ownerProfileId get() = mAuthRepository.userId

    /**
     * Stores the visible range reported by the list and fetches both edge pages at once.
     */
    fun onChangeVisiblePages(lowerVisiblePage: Int, upperVisiblePage: Int) {
        mLowerVisiblePage = lowerVisiblePage
        mUpperVisiblePage = upperVisiblePage
        fetchVisiblePages()
    }

    fun onRefreshPhoto() {
        // Only an explicit false triggers the prefetch; with no photo data yet the comparison is
        // false and only the comment pages are refreshed.
        if (photoDataLive.value?.photoInfo?.wasLoaded == false) {
            mPhotoRepository.prefetchNeighbors(mIdent, password)
        }
        fetchVisiblePages()
    }

    fun onFirstItemVisible() {
        fetchPage(0)
    }

    fun onLastItemVisible() {
        // For example, with pages 2..3 visible, reaching the end requests page 4.
        val nextPage = mUpperVisiblePage + 1
        fetchPage(nextPage)
    }

    private fun fetchPage(page: Int) {
        // Only a known count of zero blocks fetching; a null photo or count still lets the request
        // go out.
        val noComments = photoDataLive.value?.photoInfo?.commentsCount == 0
        // The busy flag is set only when the repository reports that it started a request. The
        // short-circuit order means fetchCommentPage is never called for a zero photoId.
        if (!noComments && mIdent.photoId != 0L && mPhotoRepository.fetchCommentPage(page, mIdent, FetchingCallback())) {
            photoCommentsFetchingLive.value = true
        }
    }

    fun onSetPhotoLike(vote: Int) {
        photoVotePostingLive.value = true
        // The vote value goes through unchanged, together with the photo's three ids.
        mPhotoRepository.voteForPhoto(profileId, photoId, albumId, vote, VotePostingCallback())
    }

    /**
     * An answerId of 0 means the comment is not a reply.
     */
    fun onSendMessage(message: String, answerId: Long = 0L) {
        photoCommentProcessingLive.value = true
        mPhotoRepository.postComment(mAuthRepository.userId, profileId, photoId, albumId, message, answerId, CommentPostingCallback())
    }

    fun onSendSticker(sticker: StickerData, answerId: Long = 0L) {
        photoCommentProcessingLive.value = true
        // Stickers are sent as comment text of the form ":groupId_id:", e.g. group 5 and sticker
        // 12 become ":5_12:".
        mPhotoRepository.postComment(mAuthRepository.userId, profileId, photoId, albumId, ":${sticker.groupId}_${sticker.id}:", answerId, CommentPostingCallback())
    }

    /**
     * Block and unblock share one busy flag and one callback type; without loaded photo data the
     * call is ignored and no flag is set.
     */
    fun onBlockComments() {
        if (photoDataLive.value != null) {
            photoBlockingLive.value = true
            mPhotoRepository.blockComments(photoDataLive.value!!, BlockingCallback())
        }
    }

    fun onUnBlockComments() {
        if (photoDataLive.value != null) {
            photoBlockingLive.value = true
            mPhotoRepository.unblockComments(photoDataLive.value!!, BlockingCallback())
        }
    }

    /**
     * Both rotation directions use RotationCallback, which also emits rotationCompleteEvent on
     * success.
     */
    fun onRotateLeftPhoto() {
        if (photoDataLive.value != null) {
            photoRotationLive.value = true
            mPhotoRepository.rotateLeft(photoDataLive.value!!, RotationCallback())
        }
    }

    fun onRotateRightPhoto() {
        if (photoDataLive.value != null) {
            photoRotationLive.value = true
            mPhotoRepository.rotateRight(photoDataLive.value!!, RotationCallback())
        }
    }

    fun onEditTitle(newTitle: String) {
        if (photoDataLive.value != null) {
            photoTitleChangingLive.value = true
            mPhotoRepository.renamePhoto(photoDataLive.value!!, newTitle, TitleChangingCallback())
        }
    }

    /**
     * Failure clears the flag and reports the error; success only clears the flag.
     */
    fun onPrimaryPhoto() {
        if (photoDataLive.value != null) {
            photoPrimaryProcessLive.value = true
            mPhotoRepository.setPrimaryPhoto(photoDataLive.value!!, object : PhotoRepository.PrimaryPhotoCallback {
                override fun onFailure(error: TaborError) {
                    photoPrimaryProcessLive.value = false
                    errorEvent.call(error)
                }

                override fun onSuccess() {
                    photoPrimaryProcessLive.value = false
                }
            })
        }
    }

    /**
     * This overload takes a profile-type reason and sends only the photo id; the overload below
     * takes a content-type reason and sends the whole PhotoData. Both share
     * photoComplaintProcessLive.
     */
    fun onComplaint(reason: ProfileComplaintReason, comment: String?) {
        if (photoDataLive.value != null) {
            photoComplaintProcessLive.value = true
            mPhotoRepository.complainAboutPhotoById(photoDataLive.value!!.id, reason, comment, object : PhotoRepository.ComplaintCallback {
                override fun onFailure(error: TaborError) {
                    photoComplaintProcessLive.value = false
                    errorEvent.call(error)
                }

                override fun onSuccess() {
                    photoComplaintProcessLive.value = false
                }
            })
        }
    }

    fun onComplaint(reason: ContentComplaintReason, comment: String?) {
        if (photoDataLive.value != null) {
            photoComplaintProcessLive.value = true
            mPhotoRepository.complainAboutPhoto(photoDataLive.value!!, reason, comment, object : PhotoRepository.ComplaintCallback {
                override fun onFailure(error: TaborError) {
                    photoComplaintProcessLive.value = false
                    errorEvent.call(error)
                }

                override fun onSuccess() {
                    photoComplaintProcessLive.value = false
                }
            })
        }
    }

    fun onAddToIgnoreUser() {
        // The flag is set inside the coroutine, and the finally block clears it even when
        // ignoreProfile throws. ignoredEvent fires only after a successful ignore, and the
        // exception then reaches exceptionHandler.
        viewModelScope.launch(exceptionHandler) {
            photoComplaintProcessLive.value = true
            try {
                mProfilesRepository.ignoreProfile(profileId)
                ignoredEvent.call()
            } finally {
                photoComplaintProcessLive.value = false
            }
        }
    }

    fun onComplaintUser(reason: UserViolationReason, comment: String?) {
        viewModelScope.launch(exceptionHandler) {
            photoComplaintProcessLive.value = true
            try {
                // A null comment is sent as an empty string.
                mProfilesRepository.complainAboutUser(profileId, reason, comment ?: "")

            } finally {
                photoComplaintProcessLive.value = false
            }
        }
    }

    fun onAddToIgnoreWithComplaintUser(reason: UserViolationReason, comment: String?) {
        viewModelScope.launch(exceptionHandler) {
            photoComplaintProcessLive.value = true
            try {
                // The complaint goes first; if it throws, the profile is not ignored and
                // ignoredEvent is not emitted.
                mProfilesRepository.complainAboutUser(profileId, reason, comment ?: "")
                mProfilesRepository.ignoreProfile(profileId)
                ignoredEvent.call()
            } finally {
                photoComplaintProcessLive.value = false
            }
        }
    }

    /**
     * No busy flag is shown for the appeal; failures surface only through exceptionHandler.
     */
    fun appeal(text: String) {
        viewModelScope.launch(exceptionHandler) {
            mPhotoRepository.appealPhotoBlock(photoId, albumId, text)
        }
    }

    /**
     * The photo and album ids come from the comment itself, while profileId comes from this view
     * model; complaint is passed on as given, including null.
     */
    fun onRemove(photoCommentData: PhotoCommentData, complaint: Boolean? = null) {
        mPhotoRepository.deletePhotoComment(profileId, photoCommentData.photoData.id, photoCommentData.photoData.photoAlbumData.id, photoCommentData.id, complaint, CommentRemovingCallback())
    }

    fun onComplaintComment(data: PhotoCommentData) {
        // Album photos and standalone photos use different complaint calls. The comment is deleted
        // locally only after the complaint returns without throwing.
        viewModelScope.launch(exceptionHandler) {
            if (data.photoData.isInAlbum) {
                mProfilesRepository.complainAboutAlbumPhoto(data.profileData.id, data.photoData.id, data.id)
            } else {
                mProfilesRepository.complainAboutPhoto(data.profileData.id, data.photoData.id, data.id)
            }
            mPhotoRepository.deleteComment(data)
        }
    }

    /**
     * Lower edge first, then upper; when the two are equal the same page is requested twice.
     */
    private fun fetchVisiblePages() {
        fetchPage(mLowerVisiblePage)
        fetchPage(mUpperVisiblePage)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init; without it the repository's LiveData would keep a
        // reference to this view model after it is cleared.
        mOwnerProfileData?.removeObserver(ownerProfileUpdateVipBalanceObserver)
    }

    /**
     * Builds a new PhotoIdent on every access from the current id fields.
     */
    private val mIdent get() = PhotoIdent(profileId, photoId, albumId)

    /**
     * Comment page failures only clear the loading flag and do not emit errorEvent.
     */
    private inner class FetchingCallback : PhotoCommentsCallback {
        override fun onSuccess() {
            photoCommentsFetchingLive.value = false
        }

        override fun onFailure(error: TaborError) {
            photoCommentsFetchingLive.value = false
        }
    }

    /**
     * Clears the vote flag either way and reports only failures.
     */
    private inner class VotePostingCallback : PhotoVotePostingCallback {
        override fun onSuccess() {
            photoVotePostingLive.value = false
        }

        override fun onFailure(error: TaborError) {
            photoVotePostingLive.value = false
            errorEvent.call(error)
        }
    }

    /**
     * Success also emits postingCompleteEvent so the screen can react to the finished post.
     */
    private inner class CommentPostingCallback : PhotoCommentPostingCallback {
        override fun onSuccess() {
            photoCommentProcessingLive.value = false
            postingCompleteEvent.call()
        }

        override fun onFailure(error: TaborError) {
            photoCommentProcessingLive.value = false
            errorEvent.call(error)
        }
    }

    /**
     * Clears photoCommentProcessingLive, the flag also used for posting, and reports failures.
     */
    private inner class CommentRemovingCallback : PhotoCommentRemovingCallback {
        override fun onSuccess() {
            photoCommentProcessingLive.value = false
        }

        override fun onFailure(error: TaborError) {
            photoCommentProcessingLive.value = false
            errorEvent.call(error)
        }
    }

    /**
     * Shared by block and unblock, so the flag ends false whichever request finishes.
     */
    private inner class BlockingCallback : PhotoBlockingCallback {
        override fun onSuccess() {
            photoBlockingLive.value = false
        }

        override fun onFailure(error: TaborError) {
            photoBlockingLive.value = false
            errorEvent.call(error)
        }
    }

    private inner class RotationCallback : PhotoRotationCallback {
        override fun onSuccess() {
            photoRotationLive.value = false
            rotationCompleteEvent.call()
        }

        override fun onFailure(error: TaborError) {
            photoRotationLive.value = false
            errorEvent.call(error)
        }
    }

    /**
     * Clears the title flag either way; the title itself is not changed here.
     */
    private inner class TitleChangingCallback : PhotoTitleChangingCallback {
        override fun onSuccess() {
            photoTitleChangingLive.value = false
        }

        override fun onFailure(error: TaborError) {
            photoTitleChangingLive.value = false
            errorEvent.call(error)
        }
    }
}
