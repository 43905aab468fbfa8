/*
 * Shows one photo and its paged comments in a single RecyclerView, where PhotoHeaderAdapter wraps
 * a PhotoCardView header around the comment adapter, and the input bar from InputMessageFragment
 * posts comments and stickers. A PhotoCommentListViewModel, keyed by profile, photo and album ids,
 * holds the data. registerViewModel must run before bindViewModel has anything to observe, and
 * each photoDataLive update flows through bindPhotoData into the card, the input bar and the
 * adapter. Menu items, card clicks and comment long-presses either call the view model directly or
 * open dialogs, and those dialogs answer through fragment result listeners whose keys carry the
 * photo id. A parent fragment implementing PhotoController handles fullscreen viewing, deletion
 * and bind notifications.
 */
package ru.dalmenix.search2.activities.photoviewer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import kotlin.math.max
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentPhotoBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.activities.application.ActionMenu
import app.inputdialog.InputDialog
import ru.dalmenix.search2.activities.photos.PhotoVipRateDialog
import ru.dalmenix.search2.activities.userprofile.NoPhotosErrorDialogFragment
import app.dialog.ComplaintReasonOptions
import ru.dalmenix.search2.client.image_loader.ImageLoader
import app.data.ContentComplaintReason
import app.data.ProfileComplaintReason
import app.data.UserViolationReason
import ru.dalmenix.search2.data.PhotoCommentData
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision
import ru.dalmenix.search2.data.enums.PhotoStatus
import ru.dalmenix.search2.dialogs.AddPhotoDialogFragment
import ru.dalmenix.search2.dialogs.IgnoreComplaintUserDialogFragment
import ru.dalmenix.search2.dialogs.PhotoBlockAppealDialogFragment
import ru.dalmenix.search2.dialogs.RemoveCommentDialog
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.safeShow
import ru.dalmenix.search2.showWithResult
import ru.dalmenix.search2.common.viewBinding
import app.services.ScreenNavigator
import app.services.CityInputController
import ru.dalmenix.search2.widgets.DividerItemDecoration
import app.photo.PhotoCardView
import app.photoviewer.AlbumPhotoComplaintOptions
import app.photoviewer.PhotoComplaintOptions
import app.photos.PhotoCommentListAdapter
import app.photos.PhotoHeaderAdapter
import sticker.ui.InputMessageFragment
import ru.dalmenix.search2.widgets.TaborContextMenuBuilder
import services.ServicesDialogFragment

/**
 * Inherits the message input, keyboard and smiles panel handling from InputMessageFragment. This
 * class only switches those features on or off and reacts to text sent, stickers chosen and voice
 * reset.
 */
class PhotoCommentListFragment : InputMessageFragment() {
    private val mTransition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val mImageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)
    private val binding: FragmentPhotoBinding by viewBinding(R.id.content_view)
    /**
     * Created anew by every initRecyclerAndAdapter call, so each view gets its own adapter. The
     * previous adapter has its pending refresh cancelled before it is replaced.
     */
    private var mPhotoCommentListAdapter: PhotoCommentListAdapter? = null
    /**
     * Stays null until registerViewModel runs, and that only happens once a nonzero photo id is
     * known. Many members therefore read null as "no photo yet" and do nothing.
     */
    private var mCommentListViewModel: PhotoCommentListViewModel? = null
    /**
     * Captured in onDestroyView and reapplied in onViewCreated. This keeps the scroll position
     * when the view is rebuilt while the fragment itself survives.
     */
    private var mLayoutState: Parcelable? = null
    /**
     * The header card is rebuilt together with the recycler. setupPhotoDetailsView refills it on
     * every photo update, and the progress observers toggle its busy states.
     */
    private var mPhotoDetailsView: PhotoCardView? = null
    /**
     * Set by onTextSent and onStickerSelected. The next delivery of the paged list consumes it, so
     * only one scroll happens per send.
     */
    private var scrollAfterSendMessage = false
    /**
     * Unlike the getter keys below, this key is made once per fragment by a random UUID and kept
     * across recreation in the saved state.
     * It keeps appeal results apart between instances that share the same parentFragmentManager.
     */
    private var PHOTO_BLOCK_APPEAL_REQUEST_KEY = "PHOTO_BLOCK_APPEAL_REQUEST_KEY ${UUID.randomUUID()}"

    /**
     * Every observer here is tied to viewLifecycleOwner, so it ends when the view is destroyed.
     * While mCommentListViewModel is null, this method attaches nothing, which is why setPhotoId
     * calls it again right after registering.
     */
    private fun bindViewModel() {
        mCommentListViewModel?.photoDataLive?.observe(viewLifecycleOwner) { photoData ->
            photoData?.let { bindPhotoData(it) }
        }
        mCommentListViewModel?.photoCommentsPaged?.observe(viewLifecycleOwner) { list ->
            list ?: return@observe
            // A null page list is ignored above. Otherwise the list replaces what the comment
            // adapter shows.
            mPhotoCommentListAdapter?.submitList(list)

            if (scrollAfterSendMessage) {
                scrollAfterSendMessage = false
                // The scroll is posted, so it runs on a later main-thread pass after submitList
                // has returned, not in the middle of the update.
                binding.dataRecyclerView.post { scrollToTop() }
            }
        }
        // The footer progress shows at once when fetching starts. It hides only one second after
        // fetching stops, through hideProgressLater.
        mCommentListViewModel?.photoCommentsFetchingLive?.observe(viewLifecycleOwner) { progress ->
            view ?: return@observe
            if (progress == true) {
                (binding.dataRecyclerView.adapter as? PhotoHeaderAdapter)?.setFooterVisible(true)
            } else {
                // hideProgressLater checks the view again, because the view can be destroyed
                // during the one-second delay.
                binding.dataRecyclerView.postDelayed({ hideProgressLater() }, 1000)
            }
        }
        mCommentListViewModel?.photoVotePostingLive?.observe(viewLifecycleOwner) { progress ->
            mPhotoDetailsView?.setVotePosting(progress?.isTrue() ?: false)
        }
        mCommentListViewModel?.photoTitleChangingLive?.observe(viewLifecycleOwner) { progress ->
            mPhotoDetailsView?.setTitleChanging(progress?.isTrue() ?: false)
        }
        // Comment posting or removal drives the same footer with the same delayed hide as
        // fetching.
        mCommentListViewModel?.photoCommentProcessingLive?.observe(viewLifecycleOwner) { progress ->
            view ?: return@observe
            if (progress == true) {
                (binding.dataRecyclerView.adapter as? PhotoHeaderAdapter)?.setFooterVisible(true)
            } else {
                binding.dataRecyclerView.postDelayed({ hideProgressLater() }, 1000)
            }
        }
        mCommentListViewModel?.postingCompleteEvent?.observe(viewLifecycleOwner) {
            view ?: return@observe
            // Unlike scrollToTop, which passes 2, a finished post scrolls with 1. The view guard
            // above keeps a late event from touching a destroyed binding.
            binding.dataRecyclerView.scrollTo(1)
        }
        mCommentListViewModel?.errorEvent?.observe(viewLifecycleOwner) {
            // Error codes 108 and 109 get their own dialogs. Every other event, including null,
            // goes to showFragmentTaborError.
            when {
                it?.hasError(108).isTrue() -> {
                    AddPhotoDialogFragment
                        .newInstance(AddPhotoDialogFragment.DialogType.VOTE)
                        .safeShow(parentFragmentManager, "AddPhotoDialog")
                }
                it?.hasError(109).isTrue() -> {
                    NoPhotosErrorDialogFragment
                        .newInstance(it!!.firstErrorText)
                        .showWithResult(parentFragmentManager, null, requestKey = OPEN_NO_PHOTOS_REQUEST_KEY)
                }
                else -> {
                    mTransition.showFragmentTaborError(this@PhotoCommentListFragment, it)
                }
            }
        }
        // After an ignore, the host activity gets RESULT_OK with IGNORED_USER_EXTRA set to true
        // and is then finished, so its caller can tell an ignore took place.
        mCommentListViewModel?.ignoredEvent?.observe(viewLifecycleOwner) {
            activity?.let {
                val data = Intent()
                data.putExtra(IGNORED_USER_EXTRA, true)
                it.setResult(Activity.RESULT_OK, data)
            }
            activity?.finish()
        }
        // Deleting, rotating, setting as primary and complaining all drive the same
        // setPhotoProcessing. The card therefore reflects whichever of these four flags was
        // delivered last, not a combination of them.
        mCommentListViewModel?.photoDeletingLive?.observe(viewLifecycleOwner) { progress ->
            mPhotoDetailsView?.setPhotoProcessing(progress?.isTrue() ?: false)
        }
        mCommentListViewModel?.photoRotationLive?.observe(viewLifecycleOwner) { progress ->
            mPhotoDetailsView?.setPhotoProcessing(progress?.isTrue() ?: false)
        }
        mCommentListViewModel?.photoPrimaryProcessLive?.observe(viewLifecycleOwner) { progress ->
            mPhotoDetailsView?.setPhotoProcessing(progress?.isTrue() ?: false)
        }
        mCommentListViewModel?.photoComplaintProcessLive?.observe(viewLifecycleOwner) { progress ->
            mPhotoDetailsView?.setPhotoProcessing(progress?.isTrue() ?: false)
        }
        mCommentListViewModel?.rotationCompleteEvent?.observe(viewLifecycleOwner) {
            // After a rotation, the image reloads from the current full-size URL. Without photo
            // data there is nothing to reload.
            val photoData = mCommentListViewModel?.photoDataLive?.value ?: return@observe
            mPhotoDetailsView?.loadImage(mImageLoader, photoData.photoInfo.photo.toFullSize())
        }
    }

    /**
     * Runs on every photoDataLive update. It notifies the parent, swaps the loading view for the
     * content, refills the card, updates the input and reply state, then sets the header and the
     * background from the comment count.
     */
    private fun bindPhotoData(data: PhotoData) {
        photoController()?.onBindPhoto(data)
        mCommentListViewModel?.onFirstItemVisible()
        binding.photoContentView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
        mPhotoDetailsView?.let { setupPhotoDetailsView(it, data) }
        updatePhotoCommentBlocked(data)
        updateAnswerEnabled(data)

        (binding.dataRecyclerView.adapter as? PhotoHeaderAdapter)?.let {
            val photoInfo = data.photoInfo
            it.setHeaderVisible(
                photoInfo.commentsCount == 0 &&
                        !photoInfo.commentBlocked &&
                        photoInfo.status != PhotoStatus.Blocked
            )
        }

        // The background uses only the zero-comments check and ignores blocking. It is skipped
        // when the fragment has no context.
        context?.let {
            if (data.photoInfo.commentsCount == 0) {
                binding.dataRecyclerView.setBackgroundColor(ContextCompat.getColor(it, R.color.tabor_photo_empty_comments_background))
            } else {
                binding.dataRecyclerView.setBackgroundColor(ContextCompat.getColor(it, R.color.tabor_photo_comments_background))
            }
        }
        attachToActivity()
    }

    /**
     * Reached through a posted runnable, so the view may already be gone by the time it runs.
     */
    private fun scrollToTop() {
        view ?: return
        binding.dataRecyclerView.scrollTo(2)
    }

    private fun hideProgressLater() {
        view ?: return
        (binding.dataRecyclerView.adapter as? PhotoHeaderAdapter)?.setFooterVisible(false)
    }

    /**
     * Builds the long-press menu for one comment. Example: the commenter is 7, ownerProfileId is
     * 3, the profile argument is 5, isOwner is false, comments are open and the comment is text.
     * That menu holds answer, complaint and copy.
     */
    private fun createContextMenu(pos: Int, data: PhotoCommentData): Dialog {
        val contextMenu = TaborContextMenuBuilder(activity)
        // True when the commenter matches the view model's ownerProfileId; false while there is no
        // view model.
        val currentUserProfileId = mCommentListViewModel != null && data.profileData.id == mCommentListViewModel?.ownerProfileId
        // Answer is offered only for comments by someone other than ownerProfileId or the profile
        // argument, and only while comments are not blocked.
        if (!(currentUserProfileId || data.profileData.id == mProfileId)
            && mCommentListViewModel?.photoDataLive?.value?.photoInfo?.commentBlocked != true
        ) {
            contextMenu.addItem(R.string.photo_comment_answer) {
                mPhotoCommentListAdapter?.selectComment(pos, data)
            }
        }
        // Remove replaces complaint when the comment is by ownerProfileId or isOwner is true. The
        // menu never holds both.
        if (currentUserProfileId || mCommentListViewModel?.isOwner == true) {
            contextMenu.addItem(R.string.photo_comment_remove) {
                onRemoveClicked(data)
            }
        } else {
            contextMenu.addItem(R.string.comment_complaint) {
                onComplaintCommentClicked(data)
            }
        }
        // Sticker comments carry no text worth copying, so copy is left out for them.
        if (!data.taborCommentString.isSticker) {
            contextMenu.addItem(R.string.photo_comment_copy_text) {
                onCopyTextToClipboard(data)
            }
        }
        return contextMenu.build()
    }

    /**
     * Every key below ends with the view model's photo id, so fragments for different photos that
     * share parentFragmentManager do not take each other's results. For example, photo 42 gives
     * "TITLE_REQUEST_KEY 42". Because these are getters, a key read before registerViewModel ends
     * in 0.
     */
    private val USER_COMPLAINT_REQUEST_KEY get() = "USER_COMPLAINT_REQUEST_KEY $viewModelPhotoId"
    private val USER_IGNORE_AND_COMPLAINT_REQUEST_KEY get() = "USER_IGNORE_AND_COMPLAINT_REQUEST_KEY $viewModelPhotoId"
    private val REMOVE_PHOTO_COMMENT_DIALOG_REQUEST_KEY get() = "REMOVE_PHOTO_COMMENT_DIALOG_REQUEST_KEY $viewModelPhotoId"
    private val USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY get() = "USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY $viewModelPhotoId"
    private val ALBUM_PHOTO_COMPLAINT_REQUEST_KEY get() = "ALBUM_PHOTO_COMPLAINT_REQUEST_KEY $viewModelPhotoId"
    private val PHOTO_COMPLAINT_REQUEST_KEY get() = "PHOTO_COMPLAINT_REQUEST_KEY $viewModelPhotoId"
    private val OPEN_NO_PHOTOS_REQUEST_KEY get() = "OPEN_NO_PHOTOS_REQUEST_KEY $viewModelPhotoId"
    private val TITLE_REQUEST_KEY get() = "TITLE_REQUEST_KEY $viewModelPhotoId"
    private val VOTE5_REQUEST_KEY get() = "VOTE5_REQUEST_KEY $viewModelPhotoId"

    /**
     * 0 while no view model exists.
     */
    private val viewModelPhotoId: Long
        get() = mCommentListViewModel?.photoId ?: 0L
    /**
     * Read with literal keys equal to the companion constants. A missing bundle gives 0 or null,
     * and Bundle.getLong also gives 0 for a missing key.
     */
    private val mProfileId: Long
        get() = arguments?.getLong("PROFILE_ID_ARG") ?: 0L
    private val mPhotoId: Long
        get() = arguments?.getLong("PHOTO_ID_ARG") ?: 0L
    private val mAlbumId: Long
        get() = arguments?.getLong("ALBUM_ID_ARG") ?: 0L
    private val mPassword: String?
        get() = arguments?.getString("PASSWORD_ARG")

    /**
     * Runs once per view creation. Because the card and adapter are recreated here, their
     * listeners are wired again each time.
     */
    private fun initRecyclerAndAdapter() {
        mPhotoDetailsView = PhotoCardView(context)
        mPhotoDetailsView?.setMaxHeightAsView(binding.dataRecyclerView)
        mPhotoCommentListAdapter?.cancelPendingRefresh()
        mPhotoCommentListAdapter = PhotoCommentListAdapter(
            mCommentListViewModel?.ownerProfileId ?: 0L
        )
        // Divider lines are switched off at positions 0 and 1 and at the last position.
        val divider = DividerItemDecoration(context, R.color.tabor_item_list_separate_line_color)
        divider.disableDividerForPosition(0)
        divider.disableDividerForPosition(1)
        divider.disableDividerForLastPosition()
        // The pool comes from the companion, so every instance of this fragment shares it;
        // onDestroyView clears it.
        binding.dataRecyclerView.recycledViewPool = RECYCLED_VIEW_POOL
        binding.dataRecyclerView
            .layoutManager = LinearLayoutManager(context)
        binding.dataRecyclerView
            .adapter = PhotoHeaderAdapter(mPhotoDetailsView!!, mPhotoCommentListAdapter!!)
        binding.dataRecyclerView.addItemDecoration(divider)
        // Existing scroll listeners are cleared first, so a repeated setup never stacks several
        // Scroll listeners on one recycler.
        binding.dataRecyclerView.clearOnScrollListeners()
        binding.dataRecyclerView.addOnScrollListener(Scroll())
        mPhotoCommentListAdapter!!.setOnItemClickListener { position: Int, data: PhotoCommentData ->
            mTransition.openProfile(requireActivity(), data.profileData.id)
        }
        // Returning true consumes the long press, so it is not also handled as a click.
        mPhotoCommentListAdapter!!.setOnItemLongClickListener { pos, data ->
            createContextMenu(pos, data).show()
            true
        }
        // A reply tap passes the commenter's gender and name to the inherited showUserInfo.
        mPhotoCommentListAdapter!!.setOnReplyClickListener { position, data ->
            showUserInfo(data.profileData.profileInfo.gender, data.profileData.profileInfo.name)
        }
        mPhotoCommentListAdapter!!.setOnClearListener {
            hideSuggestions()
        }
    }

    /**
     * Does nothing until a view model exists.
     */
    fun onRefreshPhoto() {
        mCommentListViewModel?.onRefreshPhoto()
    }

    /**
     * The complaint is sent without a reason dialog. The confirmation message is shown straight
     * away and does not wait for the view model's result.
     */
    private fun onComplaintCommentClicked(data: PhotoCommentData) {
        mCommentListViewModel?.onComplaintComment(data)
        mTransition.showFragmentMessage(this, getString(R.string.comment_complaint_sent))
    }

    /**
     * Comments by ownerProfileId are removed directly. For isOwner, the comment travels in
     * RemoveCommentDialog's arguments, and the result listener reads it back from
     * IN_ARGUMENTS_EXTRA together with COMPLAINT_FLAG_EXTRA. The isAdded check comes first because
     * parentFragmentManager throws when the fragment is not attached.
     */
    private fun onRemoveClicked(data: PhotoCommentData) {
        if (mCommentListViewModel != null && mCommentListViewModel!!.ownerProfileId == data.profileData.id) {
            mCommentListViewModel?.onRemove(data)
        } else if (mCommentListViewModel?.isOwner == true && isAdded) {
            val extras = Bundle()
            extras.putSerializable(REMOVE_DATA_EXTRA, data)
            RemoveCommentDialog()
                .apply { arguments = extras }.showWithResult(parentFragmentManager, null, requestKey = REMOVE_PHOTO_COMMENT_DIALOG_REQUEST_KEY)
        }
    }

    private fun onCopyTextToClipboard(photoCommentData: PhotoCommentData) {
        val clipboard = Clipboard(context)
        // Copies the raw comment text, not the text as shown on screen.
        clipboard.putText(photoCommentData.photoCommentInfo.text)
        mTransition.showFragmentMessage(this@PhotoCommentListFragment, getString(R.string.photo_comment_text_copied_toast))
    }

    /**
     * These calls reach the parent only when it implements PhotoController; otherwise every call
     * made through this method is skipped.
     */
    private fun photoController(): PhotoController? {
        return parentFragment as? PhotoController
    }

    /**
     * Builds the menu list for the host. Example: owner with a blocked photo and no appeal
     * decision gets rules, appeal and delete; with decision BLOCKED, rules and delete; with any
     * other decision, rules only. A non-owner gets ignore and complaint. A public album adds copy
     * URL in every branch.
     */
    fun createMenu(): List<ActionMenu.ActionMenuItem> {
        val menuItems = mutableListOf<ActionMenu.ActionMenuItem>()
        val photoData = mCommentListViewModel?.photoDataLive?.value
        if (mCommentListViewModel?.isOwner == true) {
            if (photoData?.photoInfo?.status == PhotoStatus.Blocked) {
                menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.photo_block_rules) {
                    mTransition.openPhotoRules(requireActivity())
                }))
                if (photoData.photoInfo.blockAppealDecision == null) {
                    menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_appeal_photo) { onAppeal() }))
                }
                if (photoData.photoInfo.blockAppealDecision == null || photoData.photoInfo.blockAppealDecision == PhotoBlockAppealDecision.BLOCKED) {
                    menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_delete_photo) { onDeletePhoto() }))
                }
            } else {
                menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_block_edit_photo) { onEditPhoto() }))
                // Set as primary appears only for a Confirmed photo that is not already primary.
                // Without photo data it is hidden.
                if (photoData?.photoInfo?.let { !it.isPrimary && it.status == PhotoStatus.Confirmed }.isTrue()) {
                    menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_set_main_photo) { onPrimaryPhoto() }))
                }
                // Requires loaded photo data, because a null isInAlbum does not equal false. Album
                // photos never get the comment toggle.
                if (photoData?.isInAlbum == false) {
                    if (photoData.photoInfo.commentBlocked) {
                        menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_unblock_comments_photo) { onUnBlockComments() }))
                    } else {
                        menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_block_comments_photo) { onBlockComments() }))
                    }
                }
                // This delete entry carries its own id and a warning icon, unlike the plain delete
                // shown for blocked photos.
                menuItems.add(
                    ActionMenu.ActionMenuItem(
                        ActionMenu.ActionMenuItemOptions(
                        id = R.string.details_delete_photo,
                        icon = R.drawable.pic_attention,
                        title = R.string.details_delete_photo_question,
                    ) { onDeletePhoto() })
                )
                // A single menu item holds two options, rotate left and rotate right.
                menuItems.add(
                    ActionMenu.ActionMenuItem(
                        ActionMenu.ActionMenuItemOptions(icon = R.drawable.ic_rotate_left, title = R.string.details_rotate_left_photo) { onRotateLeftPhoto() },
                        ActionMenu.ActionMenuItemOptions(icon = R.drawable.ic_rotate_right, title = R.string.details_rotate_right_photo) { onRotateRightPhoto() }
                    )
                )
            }
        } else {
            // The ignore action opens the ignore-or-complain dialog through onComplaintUser, not
            // an immediate ignore.
            menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.addToIgnoreAction) { onComplaintUser() }))
            menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.details_complaints_photo) { onComplaintsPhoto() }))
        }
        if (photoData?.photoAlbumData?.photoAlbumInfo?.status == PhotoAlbumStatus.Public) {
            menuItems.add(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(title = R.string.copy_photo_url) { onCopyPhotoUrl() }))
        }
        return menuItems
    }

    /**
     * The let only requires a view model with a photo id. The dialog uses the per-instance appeal
     * key, and the listener registered in onViewCreated sends TEXT_ARG to appeal.
     */
    private fun onAppeal() {
        mCommentListViewModel?.photoId?.let {
            PhotoBlockAppealDialogFragment
                .newInstance(requestKey = PHOTO_BLOCK_APPEAL_REQUEST_KEY)
                .show(parentFragmentManager, null)
        }
    }

    private fun onEditPhoto() {
        // Editing needs loaded photo data. Before the data arrives, the item does nothing.
        mCommentListViewModel?.photoDataLive?.value?.let { photoData ->
            mTransition.openEditPhoto(requireActivity(), photoData)
        }
    }

    private fun onBlockComments() {
        mCommentListViewModel?.onBlockComments()
    }

    private fun onUnBlockComments() {
        mCommentListViewModel?.onUnBlockComments()
    }

    private fun onDeletePhoto() {
        // Deletion is left to the parent controller. Without a view model the method returns
        // before calling it.
        photoController()?.deletePhoto(mCommentListViewModel?.photoId ?: return)
    }

    private fun onPrimaryPhoto() {
        mCommentListViewModel?.onPrimaryPhoto()
    }

    private fun onRotateLeftPhoto() {
        mCommentListViewModel?.onRotateLeftPhoto()
    }

    private fun onRotateRightPhoto() {
        mCommentListViewModel?.onRotateRightPhoto()
    }

    /**
     * The dialog answers with ignore and complaint flags under
     * USER_IGNORE_AND_COMPLAINT_REQUEST_KEY. An unknown name is sent as an empty string.
     */
    private fun onComplaintUser() {
        val extras = Bundle()
        extras.putString(
            "USERNAME_EXTRA",
            mCommentListViewModel?.photoDataLive?.value?.profileData?.profileInfo?.name ?: ""
        )
        IgnoreComplaintUserDialogFragment()
            .apply { arguments = extras }
            .showWithResult(parentFragmentManager, null, requestKey = USER_IGNORE_AND_COMPLAINT_REQUEST_KEY)
    }

    /**
     * Album photos use options that answer with ContentComplaintReason, and other photos with
     * ProfileComplaintReason. Each result listener casts to the matching type.
     */
    private fun onComplaintsPhoto() {
        if (mCommentListViewModel?.photoDataLive?.value == null) {
            return
        }
        if (mCommentListViewModel!!.photoDataLive.value!!.isInAlbum) {
            AlbumPhotoComplaintOptions()
                .showWithResult(parentFragmentManager, null, requestKey = ALBUM_PHOTO_COMPLAINT_REQUEST_KEY)
        } else {
            PhotoComplaintOptions()
                .showWithResult(parentFragmentManager, null, requestKey = PHOTO_COMPLAINT_REQUEST_KEY)
        }
    }

    private fun onCopyPhotoUrl() {
        // Copies the full-size image URL. Nothing is copied before photo data arrives.
        val url = mCommentListViewModel?.photoDataLive?.value?.photoInfo?.photo?.toFullSize() ?: return
        val clipboard = Clipboard(context)
        clipboard.putText(url)
        mTransition.showFragmentMessage(this, getString(R.string.format_details_main_activity_link_copied))
    }

    /**
     * A blocked photo hides the input completely, even when comments are also blocked. Blocked
     * comments show a placeholder whose text depends on isOwner. Without a view model, the input
     * is shown.
     */
    private fun updatePhotoCommentBlocked(photoData: PhotoData) {
        if (mCommentListViewModel != null) {
            when {
                photoData.photoInfo.status == PhotoStatus.Blocked -> {
                    hideTextInput()
                }
                photoData.photoInfo.commentBlocked -> {
                    if (mCommentListViewModel?.isOwner == true) {
                        showPlaceholder(getString(R.string.photo_comment_owner_blocked_text))
                    } else {
                        showPlaceholder(getString(R.string.photo_comment_blocked_text))
                    }
                }
                else -> {
                    showTextInput()
                }
            }
        } else {
            showTextInput()
        }
    }

    /**
     * Replies are allowed only with a view model and open comments.
     */
    private fun updateAnswerEnabled(photoData: PhotoData) {
        if (mCommentListViewModel != null) {
            mPhotoCommentListAdapter?.setReplyEnabled(!photoData.photoInfo.commentBlocked)
        } else {
            mPhotoCommentListAdapter?.setReplyEnabled(false)
        }
    }

    /**
     * Before switching view models, the VOTE5 listener is cleared. Its key is computed while the
     * old view model is still set, so it carries the old photo id, and the let skips this step
     * when there was none.
     */
    private fun registerViewModel(photoId: Long) {
        mCommentListViewModel?.photoDataLive?.removeObservers(this)
        mCommentListViewModel?.photoCommentsPaged?.removeObservers(this)
        mCommentListViewModel?.photoId?.let {
            parentFragmentManager.clearFragmentResultListener(VOTE5_REQUEST_KEY)
        }

        // Example: profile 5, photo 42, album 0 gives "5_42_0". ViewModelProvider(this) returns
        // the same instance for the same key from this fragment's store, so after recreation the
        // fields below are set on the existing instance.
        val viewModelKey = "$mProfileId" + "_" + photoId + "_" + mAlbumId
        mCommentListViewModel = ViewModelProvider(this).get(
            viewModelKey, PhotoCommentListViewModel::class.java
        )
        mCommentListViewModel?.profileId = mProfileId
        mCommentListViewModel?.photoId = photoId
        mCommentListViewModel?.albumId = mAlbumId
        mCommentListViewModel?.password = mPassword
        // onCreated is called only after profile, photo, album and password are all assigned.
        mCommentListViewModel?.onCreated()

        // The listeners are registered after the switch, so their keys carry the new photo id.
        // They use the fragment as lifecycle owner on parentFragmentManager, and registering the
        // same key again replaces the earlier listener. The VOTE5 result ignores its bundle and
        // always votes 5.
        setFragmentResultListener(VOTE5_REQUEST_KEY) { requestKey: String, bundle: Bundle -> mCommentListViewModel?.onSetPhotoLike(5) }
        setFragmentResultListener(PHOTO_COMPLAINT_REQUEST_KEY) { requestKey: String, bundle: Bundle ->
            if (!bundle.getBoolean("IS_CANCELED_EXTRA", false)) {
                val reasonId: ProfileComplaintReason = bundle.getSerializable("REASON_DATA") as? ProfileComplaintReason ?: return@setFragmentResultListener
                val commentText = bundle.getString("COMMENT_DATA")
                Toast.makeText(requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                mCommentListViewModel?.onComplaint(reasonId, commentText)
            }
        }
        setFragmentResultListener(
            ALBUM_PHOTO_COMPLAINT_REQUEST_KEY
        ) { requestKey: String, bundle: Bundle ->
            if (!bundle.getBoolean("IS_CANCELED_EXTRA", false)) {
                val reasonId: ContentComplaintReason = bundle.getSerializable("REASON_DATA") as? ContentComplaintReason ?: return@setFragmentResultListener
                val commentText = bundle.getString("COMMENT_DATA")
                Toast.makeText(requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                mCommentListViewModel?.onComplaint(reasonId, commentText)
            }
        }
        setFragmentResultListener(TITLE_REQUEST_KEY) { _, bundle ->
            InputDialog.inputTextFrom(bundle)?.let {
                mCommentListViewModel?.onEditTitle(it)
            }
        }
        setFragmentResultListener(OPEN_NO_PHOTOS_REQUEST_KEY) { requestKey: String, bundle: Bundle ->
            if (bundle.getBoolean("extra.ADD_PHOTO", false)) {
                mTransition.openPhotoUpload(requireActivity(), 0)
            }
        }
        setFragmentResultListener(REMOVE_PHOTO_COMMENT_DIALOG_REQUEST_KEY) { requestKey: String, bundle: Bundle ->
            val complaintFlag = bundle.getBoolean("COMPLAINT_FLAG_EXTRA", false)
            bundle.getBundle("IN_ARGUMENTS_EXTRA")?.let {
                val data = it.getSerializable(REMOVE_DATA_EXTRA) as PhotoCommentData
                mCommentListViewModel?.onRemove(data, complaintFlag)
            }
        }
        // This path complains without ignoring. It is reached when only the complaint flag was
        // chosen.
        setFragmentResultListener(USER_COMPLAINT_REQUEST_KEY) { _, bundle ->
            if (!bundle.getBoolean("IS_CANCELED_EXTRA", false)) {
                val reasonId: UserViolationReason = bundle.getSerializable("REASON_DATA") as? UserViolationReason ?: return@setFragmentResultListener
                val commentText = bundle.getString("COMMENT_DATA")
                Toast.makeText(requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                mCommentListViewModel?.onComplaintUser(reasonId, commentText)
            }
        }
        setFragmentResultListener(
            USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY
        ) { requestKey: String, bundle: Bundle ->
            if (bundle.getBoolean("IS_CANCELED_EXTRA", false)) {
                mCommentListViewModel?.onAddToIgnoreUser()
            } else {
                val reasonId: UserViolationReason = bundle.getSerializable("REASON_DATA") as? UserViolationReason ?: return@setFragmentResultListener
                val commentText = bundle.getString("COMMENT_DATA")
                Toast.makeText(requireContext(), R.string.feeds_post_complaint_sent_complete, Toast.LENGTH_SHORT).show()
                mCommentListViewModel?.onAddToIgnoreWithComplaintUser(reasonId, commentText)
            }
        }
        setFragmentResultListener(USER_IGNORE_AND_COMPLAINT_REQUEST_KEY) { requestKey: String, bundle: Bundle ->
            val ignoreFlag = bundle.getBoolean("IGNORE_FLAG_EXTRA", false)
            val complaintFlag = bundle.getBoolean("COMPLAINT_FLAG_EXTRA", false)
            // Ignore only: ignore at once. Complaint only: open the reasons dialog for a plain
            // complaint. Both: open the reasons dialog whose result ignores and complains.
            // Neither: do nothing.
            if (ignoreFlag && !complaintFlag) {
                mCommentListViewModel?.onAddToIgnoreUser()
            } else if (!ignoreFlag && complaintFlag) {
                ComplaintReasonOptions().showWithResult(parentFragmentManager, null, requestKey = USER_COMPLAINT_REQUEST_KEY)
            } else if (ignoreFlag) {
                ComplaintReasonOptions().showWithResult(parentFragmentManager, null, requestKey = USER_COMPLAINT_WITH_IGNORE_REQUEST_KEY)
            }
        }
    }

    /**
     * Fills the card and sets its listeners on every bind, so the listeners capture that bind's
     * photoData. Example: for a blocked photo with no appeal decision, an owner sees remove, the
     * reason and appeal; a non-owner sees none of them, with voting, votes and stats all off.
     */
    private fun setupPhotoDetailsView(photoDetailsView: PhotoCardView, photoData: PhotoData) {
        photoDetailsView.run {
            setTitle(photoData.photoInfo.title)
            setTitleEditEnabled(mCommentListViewModel?.isOwner ?: false)
            setVotesCount(photoData.photoInfo.votesCount)
            setUserVote(photoData.photoInfo.vote)
            setCommentsCount(photoData.photoInfo.commentsCount)
            setRate(photoData.photoInfo.rating)
            setShowVotesViewVisible(mCommentListViewModel?.isOwner ?: false)
            // Only non-owners can vote; a blocked photo switches voting off below for everyone.
            setVoteEnabled(!(mCommentListViewModel?.isOwner ?: false))
            setPutDate(photoData.photoInfo.putDate)
            loadImage(mImageLoader, photoData.photoInfo.photo.toFullSize())
            setTitleEditEnabled(mCommentListViewModel?.isOwner ?: false)

            val isOwner = mCommentListViewModel?.isOwner ?: false
            if (photoData.photoInfo.status == PhotoStatus.Blocked) {
                setVoteEnabled(false)
                setShowVotesViewVisible(false)
                setShowStatsViewVisible(false)
                // Remove stays visible while no appeal decision exists or the decision is BLOCKED,
                // matching the delete entry in createMenu.
                val isVisible = isOwner && (photoData.photoInfo.blockAppealDecision == null ||
                        photoData.photoInfo.blockAppealDecision == PhotoBlockAppealDecision.BLOCKED)
                setShowRemoveViewVisible(isVisible)

                setBlockReason(photoData.photoInfo.blockReason)
                setBlockReasonVisible(isOwner)
                setShowAppealViewVisible(isOwner && photoData.photoInfo.blockAppealDecision == null)
                setBlockAppealDecisionVisible(isOwner && photoData.photoInfo.blockAppealDecision != null)
                photoData.photoInfo.blockAppealDecision?.let {
                    photoDetailsView.setBlockAppealDecision(it)
                }
            } else {
                setShowStatsViewVisible(true)
                setShowRemoveViewVisible(false)
                setBlockReasonVisible(false)
                setShowAppealViewVisible(false)
                setBlockAppealDecisionVisible(false)
            }
        }

        photoDetailsView.setOnEditTitleClick { v ->
            if (isDetached) {
                return@setOnEditTitleClick
            }
            InputDialog
                .create(InputDialog.InputType.TITLE, photoData.photoInfo.title)
                .showWithResult(parentFragmentManager, null, requestKey = TITLE_REQUEST_KEY)
        }
        photoDetailsView.setOnImageClick { v ->
            if (mCommentListViewModel?.photoId == 0L) {
                return@setOnImageClick
            } else if (isKeyboardPanelOpen()) {
                collapseSmilesPanel()
            } else if (hasKeyboardHeight()) {
                resetTextHelper()
            } else {
                photoController()?.openInFullscreen(mCommentListViewModel!!.photoId)
            }
        }
        photoDetailsView.setPhotoLikeListener { vote ->
            when (vote) {
                1 -> {
                    mCommentListViewModel?.onSetPhotoLike(vote)
                }
                5 -> {
                    if (mCommentListViewModel?.isVipLive?.value == true) {
                        mCommentListViewModel?.onSetPhotoLike(vote)
                    } else {
                        showDialogBeforeVote5()
                    }
                }
            }
        }
        photoDetailsView.setShowVotesListener { v ->
            var emptyVotes = false
            if (mCommentListViewModel != null) {
                val photoDataLive = mCommentListViewModel!!.photoDataLive.value
                if (photoDataLive != null) {
                    val photoInfo = photoDataLive.photoInfo
                    // Zero votes open the services dialog (services.ServicesDialogFragment) instead
                    // of the vote list. Unknown data opens the list.
                    emptyVotes = photoInfo != null && photoInfo.votesCount == 0
                }
            }
            if (!emptyVotes) {
                activity?.let {
                    mTransition.openPhotoVotes(it, viewModelPhotoId, mAlbumId)
                }
            } else {
                ServicesDialogFragment().show(parentFragmentManager, null)
            }
        }
        photoDetailsView.setOnRemoveClick { v -> onDeletePhoto() }
        photoDetailsView.setOnAppealClick { v -> onAppeal() }
        photoDetailsView.setOnPhotoRulesClick { v ->
            mTransition.openPhotoRules(requireActivity())
        }
    }

    /**
     * Needs both photo data and balance to be loaded; otherwise no dialog opens. The first
     * argument is true when the current vote is 1. Confirming leads to the VOTE5 listener, which
     * sends 5.
     */
    private fun showDialogBeforeVote5() {
        if (!isAdded) {
            return
        }
        mCommentListViewModel?.photoDataLive?.value?.let { photoData ->
            mCommentListViewModel?.balanceLive?.value?.let { balance ->
                PhotoVipRateDialog
                    .newInstance(photoData.photoInfo.vote == 1, balance)
                    .showWithResult(parentFragmentManager, null, requestKey = VOTE5_REQUEST_KEY)
            }
        }
    }

    /**
     * Inflated without attaching, because the inherited InputMessageFragment places the content
     * view itself.
     */
    override fun createContentView(parent: ViewGroup): View = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.fragment_photo, parent, false)

    /**
     * The order matters: the recycler and adapter must exist before bindViewModel feeds them, and
     * the layout state is restored after the adapter is set. On first creation the state is null,
     * which LinearLayoutManager ignores.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addExtraView(binding.dataRecyclerView)
        initRecyclerAndAdapter()
        bindViewModel()
        binding.dataRecyclerView
            .layoutManager
            ?.onRestoreInstanceState(mLayoutState)

        // Registered with the per-instance key, so an appeal result that arrives after recreation
        // reaches this fragment.
        setFragmentResultListener(PHOTO_BLOCK_APPEAL_REQUEST_KEY) { _, bundle ->
            val appealText = bundle.getString("TEXT_ARG") ?: return@setFragmentResultListener
            mCommentListViewModel?.appeal(appealText)
        }
    }

    /**
     * Keyboard tracking runs only while this page is entered. onPause and onPageLeave both stop
     * it.
     */
    fun onPageEnter() {
        startKeyboardTracking()
    }

    fun onPageLeave() {
        stopKeyboardTracking()
    }

    /**
     * Dragging the page closes the smiles panel and the keyboard.
     */
    fun onPageDrag() {
        collapseSmilesPanel()
        CityInputController.hideKeyboard(activity)
    }

    override fun onPause() {
        super.onPause()
        stopKeyboardTracking()
    }

    override fun onVoiceRecordingReset() {
        mPhotoCommentListAdapter?.clearSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The appeal key is restored first, so the listener set in onViewCreated matches a dialog
        // opened before recreation.
        savedInstanceState?.getString("PHOTO_BLOCK_APPEAL_REQUEST_KEY")?.let { PHOTO_BLOCK_APPEAL_REQUEST_KEY = it }
        // The input starts without keyboard tracking, stickers or photo attachments, and with the
        // comment hint.
        setKeyboardTrackingEnabled(false)
        setStickersEnabled(false)
        setPhotoEnabled(false)
        setHintText(getString(R.string.input_comment_edit_hint))

        // A saved id wins over the argument. If the key is missing, getLong falls back to the
        // argument. With 0, the view model waits for setPhotoId.
        val photoId = savedInstanceState?.getLong("PHOTO_ID_ARG", mPhotoId) ?: mPhotoId
        if (photoId != 0L) {
            registerViewModel(photoId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PHOTO_BLOCK_APPEAL_REQUEST_KEY", PHOTO_BLOCK_APPEAL_REQUEST_KEY)
        // An id is saved only when it is nonzero, so a zero never overrides the argument after
        // restore.
        mCommentListViewModel?.photoDataLive?.value?.id
            ?.let { id -> if (id != 0L) outState.putLong("PHOTO_ID_ARG", id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the scroll position for the next view and cancels adapter work tied to this one.
        mLayoutState = binding.dataRecyclerView.layoutManager?.onSaveInstanceState()
        mPhotoCommentListAdapter?.cancelPendingRefresh()
        // This clears the pool shared by every instance, so views from the destroyed hierarchy do
        // not stay in the static pool.
        RECYCLED_VIEW_POOL.clear()
    }

    override fun onTextSent(text: String) {
        scrollAfterSendMessage = true
        // A selected comment makes this a reply. Example: selected comment 17 by profile 9 sends
        // with reply target 9; with no selection, the id is 0 and a plain comment is sent.
        if ((mPhotoCommentListAdapter?.selectedCommentId ?: 0L) != 0L) {
            val replyToProfileId = mPhotoCommentListAdapter?.selectedProfileId ?: 0L
            mCommentListViewModel?.onSendMessage(text, replyToProfileId)
        } else {
            mCommentListViewModel?.onSendMessage(text)
        }
        // The selection is cleared after each send, so the next message is not a reply by default.
        mPhotoCommentListAdapter?.clearSelection()
    }

    override fun onStickerSelected(stickerGroup: StickerGroup, sticker: StickerData) {
        scrollAfterSendMessage = true
        // Stickers follow the same reply rule and selection clearing as text.
        if ((mPhotoCommentListAdapter?.selectedCommentId ?: 0L) != 0L) {
            val replyToProfileId = mPhotoCommentListAdapter?.selectedProfileId ?: 0L
            mCommentListViewModel?.onSendSticker(sticker, replyToProfileId)
        } else {
            mCommentListViewModel?.onSendSticker(sticker)
        }

        mPhotoCommentListAdapter?.clearSelection()
    }

    override fun onStickersLoaded(stickers: List<StickerData>) {
        mPhotoCommentListAdapter?.setStickers(stickers)
    }

    /**
     * Reports which comment pages are on screen. Positions of -1, which LinearLayoutManager
     * returns when nothing is visible, are clamped to 0. Both ends must map to comments, or
     * nothing is reported.
     */
    private fun updateVisiblePages() {
        val wrapperAdapter = binding.dataRecyclerView.adapter as PhotoHeaderAdapter? ?: return
        val layoutManager = binding.dataRecyclerView.layoutManager as LinearLayoutManager? ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        wrapperAdapter.getCommentAt(max(0, firstVisibleItemPosition))?.page?.let { firstPage ->
            wrapperAdapter.getCommentAt(max(0, lastVisibleItemPosition))?.page?.let { lastPage ->
                mCommentListViewModel?.onChangeVisiblePages(firstPage, lastPage)
                // Example: with 22 items, position 20 as the last visible one triggers
                // onLastItemVisible.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 2) {
                    mCommentListViewModel?.onLastItemVisible()
                }
            }
        }
    }

    /**
     * Works only the first time. Once a view model exists, later ids are ignored.
     */
    fun setPhotoId(photoId: Long) {
        if (mCommentListViewModel == null) {
            registerViewModel(photoId)
            bindViewModel()
        }
    }

    /**
     * Every scroll recomputes the visible pages. The start of a drag resets the text helper and
     * closes the smiles panel.
     */
    private inner class Scroll : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateVisiblePages()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                resetTextHelper()
                collapseSmilesPanel()
            }
        }
    }

    /**
     * The parent fragment implements this to receive fullscreen, delete and bind calls. It is
     * looked up through photoController on each use.
     */
    interface PhotoController {
        fun openInFullscreen(photoId: Long)

        fun deletePhoto(photoId: Long)

        fun onBindPhoto(photoData: PhotoData)
    }

    /**
     * Argument and extra keys used by callers. The argument getters above read the same strings as
     * literals.
     */
    companion object {
        const val ALBUM_ID_ARG = "ALBUM_ID_ARG"
        const val PROFILE_ID_ARG = "PROFILE_ID_ARG"
        const val PASSWORD_ARG = "PASSWORD_ARG"
        const val IGNORED_USER_EXTRA = "IGNORED_USER_EXTRA"
        private const val REMOVE_DATA_EXTRA = "REMOVE_DATA_EXTRA"
        const val PHOTO_ID_ARG = "PHOTO_ID_ARG"
        /**
         * A single pool shared by every instance in the process.
         */
        private val RECYCLED_VIEW_POOL = RecyclerView.RecycledViewPool()
    }
}
