/*
 * Shows the comments under one profile's status in a RecyclerView, with the status text as a
 * header and an input bar from InputMessageFragment for posting comments or replies. The view
 * model is built from the profile id in the arguments, and onViewCreated wires adapter callbacks
 * and observes its LiveData, routing each value to a companion helper that updates the adapter or
 * binding. Paging runs through loadMoreIfNeeded, called on resume and on every scroll while
 * resumed. The adapter's replyId is shared state: it is set when Reply is picked, read when text
 * or a sticker is sent, then reset to 0. Edit and remove dialogs answer through fragment result
 * keys registered in onCreate.
 */
package app.statuscomments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.call.RelativeDateFormatter
import app.data.StatusCommentData
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.fragment.ToolbarConfig
import app.inputdialog.InputDialog
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.photo.ActionSheetBuilder
import app.photo.ListDividerDecoration
import app.services.ScreenNavigator
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentStatusCommentListBinding
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.dialogs.RemoveCommentDialog
import ru.dalmenix.search2.widgets.TitleWidget
import sticker.ui.InputMessageFragment

class StatusCommentsFragment : InputMessageFragment() {

    companion object {
        /**
         * Bundle.getLong returns 0 for a missing key, and a missing arguments bundle also gives
         * 0L, so an absent id reaches the view model as 0.
         */
        private fun readProfileId(fragment: StatusCommentsFragment): Long =
            fragment.arguments?.getLong("PROFILE_ID_ARG") ?: 0L

        /**
         * Reads the lazy profileId, so it only works once arguments are set; the factory runs it
         * on first access of viewModel.
         */
        private fun createViewModel(fragment: StatusCommentsFragment): StatusCommentsViewModel =
            StatusCommentsViewModel(fragment.profileId)

        private fun handleScroll(fragment: StatusCommentsFragment) = fragment.loadMoreIfNeeded()

        /**
         * If the dialog result holds no text, inputTextFrom yields null and updateStatus is not
         * called.
         */
        private fun onEditResult(fragment: StatusCommentsFragment, requestKey: String, data: Bundle) = InputDialog.Factory.inputTextFrom(data)?.let(fragment.viewModel::updateStatus)

        /**
         * The remove dialog returns its own arguments under IN_ARGUMENTS_EXTRA, so the id put
         * there by removeComment comes back here; complaint defaults to false, and a missing
         * nested bundle does nothing.
         */
        private fun onRemoveResult(fragment: StatusCommentsFragment, requestKey: String, data: Bundle) = data.getBundle("IN_ARGUMENTS_EXTRA")?.let { bundle ->
            val complaint = data.getBoolean("COMPLAINT_FLAG_EXTRA", false)
            val removeId = bundle.getLong("REMOVE_ID_EXTRA")
            fragment.viewModel.reportComment(removeId, complaint)
        }

        /**
         * Own-profile viewers and the comment's author get the remove entry, everyone else the
         * delete entry; Reply and Copy are always added. For example, an author commenting on
         * another profile picks remove, and removeComment takes its author branch with no dialog.
         * Always returns true.
         */
        private fun showCommentMenu(fragment: StatusCommentsFragment, position: Int, data: StatusCommentData): Boolean {
            val isOwnProfile = fragment.viewModel.isOwnProfile
            val isAuthor = data.profileData.id == fragment.viewModel.authUserId
            val removeAction = { removeComment(isAuthor, fragment, data, isOwnProfile) }

            ActionSheetBuilder(fragment.activity).apply {
                if (isOwnProfile || isAuthor) {
                    addAction(R.string.comment_menu_remove) { runAction(removeAction) }
                } else {
                    addAction(R.string.comment_menu_delete) { deleteComment(fragment, data) }
                }

                addAction(R.string.comment_menu_reply) { onCommentOpened(fragment, data) }
                addAction(R.string.comment_menu_copy) { reportComment(fragment, data) }

                create().show()
            }
            return true
        }

        /**
         * Hands the comment to rateComment, then shows the delete message whatever the view model
         * does.
         */
        private fun deleteComment(fragment: StatusCommentsFragment, data: StatusCommentData) {
            fragment.viewModel.rateComment(data)
            fragment.transitionManager.showFragmentMessage(fragment, fragment.getString(R.string.status_comments_delete_message))
        }

        /**
         * Setting replyId makes the next onTextSent or onStickerSelected use the reply path; the
         * author's gender and name go to showUserInfo.
         */
        private fun onCommentOpened(fragment: StatusCommentsFragment, data: StatusCommentData) {
            fragment.statusCommentsAdapter.replyId = data.id
            fragment.showUserInfo(data.profileData.profileInfo.gender, data.profileData.profileInfo.name)
        }

        /**
         * Copies the comment text to the clipboard and shows the copy toast.
         */
        private fun reportComment(fragment: StatusCommentsFragment, data: StatusCommentData) {
            Clipboard(fragment.context).putText(data.text)
            fragment.transitionManager.showFragmentMessage(fragment, fragment.getString(R.string.comment_copy_toast))
        }

        private fun removeComment(isAuthor: Boolean, fragment: StatusCommentsFragment, data: StatusCommentData, isOwnProfile: Boolean) {
            if (!isAuthor) {
                // Reached when the viewer owns the profile but did not write the comment; the
                // dialog is skipped if the fragment is detached, and its answer arrives in
                // onRemoveResult.
                if (isOwnProfile && fragment.isAdded) RemoveCommentDialog().apply { arguments = Bundle().apply { putLong("REMOVE_ID_EXTRA", data.id) } }
                    .showWithResultKey(
                        fragment.parentFragmentManager,
                        null,
                        "REMOVE_STATUS_COMMENT_DIALOG_REQUEST_KEY",
                    )
            } else {
                // The author's own comment goes straight to reportComment with no confirmation
                // dialog.
                fragment.viewModel.reportComment(data.id)
            }
        }

        private fun onAuthorClick(fragment: StatusCommentsFragment, position: Int, data: StatusCommentData) = fragment.showUserInfo(data.profileData.profileInfo.gender, data.profileData.profileInfo.name)

        private fun onRetry(fragment: StatusCommentsFragment) = fragment.hideSuggestions()

        /**
         * editView holds a button only on the owner's profile, so elsewhere this does nothing; a
         * null isEmpty counts as false and hides the button.
         */
        private fun updateButtonVisibility(editView: Ref.ObjectRef<View>, isEmpty: Boolean?) = editView.element?.let { it.isVisible = isEmpty == true }
        private fun reloadComments(fragment: StatusCommentsFragment, name: String?) = fragment.attachToActivity()

        /**
         * A null or empty status shows emptyLayout and hides fullLayout; any non-empty text does
         * the reverse and becomes the header text.
         */
        private fun showTitle(fragment: StatusCommentsFragment, title: String?) {
            val safeTitle = title.orEmpty()
            fragment.statusCommentsAdapter.balloonWidget.text = safeTitle
            fragment.binding.fullLayout.root.isVisible = safeTitle.isNotEmpty()
            fragment.binding.emptyLayout.root.isVisible = safeTitle.isEmpty()
        }

        /**
         * A null count is shown as "0".
         */
        private fun showCommentCount(fragment: StatusCommentsFragment, count: Int?) = fragment.statusCommentsAdapter.footerText.setText((count ?: 0).toString())
        /**
         * A null time leaves the previous date text in place.
         */
        private fun showDate(fragment: StatusCommentsFragment, time: DateTime?) = time?.let {
            val relativeTime = RelativeDateFormatter(fragment.context).setDateTime(it).formatRelativeTime()
            fragment.statusCommentsAdapter.countText.text = fragment.getString(R.string.status_comment_from, relativeTime)
        }
        /**
         * A null list is ignored rather than clearing the adapter.
         */
        private fun showComments(fragment: StatusCommentsFragment, comments: List<StatusCommentData>?) = comments?.let(fragment.statusCommentsAdapter::submitList)
        /**
         * Null is treated as false.
         */
        private fun setLoading(fragment: StatusCommentsFragment, commentsEnabled: Boolean?) { fragment.binding.fullLayout.commentsRecyclerView.loadingProgress = commentsEnabled == true }

        /**
         * While pagingState is true the footer shows, the list takes the loading background and
         * the last divider is hidden; false or null restores the normal background and divider.
         */
        private fun updateLoadingState(fragment: StatusCommentsFragment, dividerDecoration: ListDividerDecoration, loading: Boolean?) {
            fragment.statusCommentsAdapter.showFooter = loading == true
            if (loading == true) {
                fragment.binding.fullLayout.commentsRecyclerView.setBackgroundColor(ContextCompat.getColor(fragment.binding.fullLayout.commentsRecyclerView.context, R.color.comments_list_loading_background))
                dividerDecoration.hideLastDivider()
            } else {
                fragment.binding.fullLayout.commentsRecyclerView.setBackgroundColor(ContextCompat.getColor(fragment.binding.fullLayout.commentsRecyclerView.context, R.color.comments_list_background))
                dividerDecoration.showLastDivider()
            }
        }

        private fun showError(fragment: StatusCommentsFragment, error: TaborError?) = fragment.transitionManager.showFragmentTaborError(fragment, error)
        private fun onEditClick(fragment: StatusCommentsFragment, view: View) = fragment.showEditDialog()
        private fun openProfile(fragment: StatusCommentsFragment, position: Int, data: StatusCommentData) = fragment.transitionManager.openProfile(fragment.requireActivity(), data.profileData.id)
        private fun runAction(action: () -> Unit) = action()
    }

    private val navigatorDelegate = ServiceDelegate(ScreenNavigator::class.java)
    private val transitionManager: ScreenNavigator by navigatorDelegate

    /**
     * Created in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var statusCommentsAdapter: CommentsAdapter
    /**
     * Kept across view recreations so the edit and delete buttons are added to titleWidget only on
     * the first onViewCreated; later calls reuse this stored edit button.
     */
    private var headerEditButton: View? = null

    private val profileId: Long by lazy { readProfileId(this) }
    /**
     * The factory calls createViewModel, so the view model is built with this fragment's
     * profileId, in the store from ViewModelStoreProducer.
     */
    private val viewModel: StatusCommentsViewModel by createViewModelLazy(
        StatusCommentsViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.factoryOf { createViewModel(this) } },
    )
    /**
     * Bound to the child with id statusCommentList and dropped when the view lifecycle ends, so it
     * may only be read while a view exists.
     */
    private val binding: FragmentStatusCommentListBinding by ViewBindingLazy(this, R.id.statusCommentList)

    /**
     * The title uses nameText's value at the moment the toolbar is built, with null shown as an
     * empty string.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig = ToolbarConfig((layoutInflater.inflate(R.layout.status_comments_toolbar_title, null) as? TextView)?.apply {
        text = viewModel.nameText.value.orEmpty()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStickersEnabled(false)
        setPhotoEnabled(false)
        setHintText(getString(R.string.status_comment_hint))
        statusCommentsAdapter = CommentsAdapter(requireContext())
        statusCommentsAdapter = CommentsAdapter(requireContext())

        // Registered in onCreate so results from dialogs shown earlier are delivered; each key
        // must match the one passed to showWithResultKey.
        setFragmentResultListener("EDIT_REQUEST_KEY") { requestKey, bundle -> onEditResult(this, requestKey, bundle) }
        setFragmentResultListener("REMOVE_STATUS_COMMENT_DIALOG_REQUEST_KEY") { requestKey, bundle -> onRemoveResult(this, requestKey, bundle) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops adapter callbacks still queued after the fragment is gone.
        statusCommentsAdapter.cancelPendingCallbacks()
    }

    override fun onVoiceRecordingReset() {
        statusCommentsAdapter.replyId = 0
    }

    override fun onPause() {
        super.onPause()
        // Paired with startTimer in onResume so the timer runs only while the screen is resumed.
        viewModel.cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startTimer()
        // Reports the current visible page range and may fetch a page before any scroll happens.
        loadMoreIfNeeded()
        // Cleared first because onResume runs on every return, and each run would otherwise add
        // another scroll listener.
        binding.fullLayout.commentsRecyclerView.clearOnScrollListeners()
        binding.fullLayout.commentsRecyclerView.addOnScrollListener(CommentsScrollListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addExtraView(binding.fullLayout.commentsRecyclerView)
        // A holder the isEmptyState observer can read; it stays empty when the profile is not the
        // viewer's own.
        val editView = Ref.ObjectRef<View>()
        val isOwnProfile = viewModel.isOwnProfile
        if (isOwnProfile) {
            if (headerEditButton == null) {
                headerEditButton = statusCommentsAdapter.titleWidget.addButton(R.drawable.ic_title_edit, { onHeaderEditClick(this, it) }, false)
                statusCommentsAdapter.titleWidget.addButton(R.drawable.ic_title_delete, { onDeleteClick(this, it) }, false)
            }
            editView.element = headerEditButton
            statusCommentsAdapter.titleWidget.setTextGravity(TitleWidget.gravityStart())
        } else {
            statusCommentsAdapter.titleWidget.setTextGravity(TitleWidget.gravityCenter())
        }
        statusCommentsAdapter.setOnItemClick { position, comment -> openProfile(this, position, comment) }
        statusCommentsAdapter.setOnItemLongClick { position, comment -> showCommentMenu(this, position, comment) }
        statusCommentsAdapter.setOnReplyClick { position, comment -> onAuthorClick(this, position, comment) }
        statusCommentsAdapter.setOnFooterClick { onRetry(this) }
        val decoration = ListDividerDecoration(context, R.color.comments_divider)
        binding.fullLayout.commentsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.fullLayout.commentsRecyclerView.adapter = statusCommentsAdapter
        binding.fullLayout.commentsRecyclerView.addItemDecoration(decoration)
        binding.emptyLayout.newStatusButton.setOnClickListener { onEditClick(this, it) }
        // Observers use viewLifecycleOwner so they stop when the view is destroyed and are added
        // again with a new view.
        viewModel.isEmptyState.observe(this.viewLifecycleOwner) { updateButtonVisibility(editView, it) }
        viewModel.nameText.observe(this.viewLifecycleOwner) { reloadComments(this, it) }
        viewModel.statusText.observe(this.viewLifecycleOwner) { showTitle(this, it) }
        viewModel.statusCommentsCount.observe(this.viewLifecycleOwner) { showCommentCount(this, it) }
        viewModel.statusTime.observe(this.viewLifecycleOwner) { showDate(this, it) }
        viewModel.commentsLive.observe(this.viewLifecycleOwner) { showComments(this, it) }
        viewModel.commentsEnabled.observe(this.viewLifecycleOwner) { setLoading(this, it) }
        viewModel.pagingState.observe(this.viewLifecycleOwner) { updateLoadingState(this, decoration, it) }
        viewModel.errorEvent.observe(this.viewLifecycleOwner) { showError(this, it) }
    }

    override fun createContentView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_status_comments, parent, false)
        return view
    }

    private fun onHeaderEditClick(fragment: StatusCommentsFragment, view: View) {
        fragment.showEditDialog()
    }

    private fun onDeleteClick(fragment: StatusCommentsFragment, view: View) {
        fragment.showDeleteDialog()
    }

    override fun onTextSent(text: String) {
        // A replyId of 0 means a plain comment; any other value is the comment being answered.
        if (statusCommentsAdapter.replyId == 0L) {
            viewModel.sendMessage(text)
        } else {
            viewModel.replyToComment(statusCommentsAdapter.replyId, text)
        }
        // Reset after sending so the next message is not also a reply.
        statusCommentsAdapter.replyId = 0
    }

    override fun onStickerSelected(stickerGroup: StickerGroup, sticker: StickerData) {
        // Same reply rule as onTextSent, for stickers.
        if (statusCommentsAdapter.replyId == 0L) viewModel.sendSticker(sticker) else viewModel.replyWithSticker(statusCommentsAdapter.replyId, sticker)
        statusCommentsAdapter.replyId = 0
    }

    override fun onStickersLoaded(stickers: List<StickerData>) = statusCommentsAdapter.setStickers(stickers)

    private fun showDeleteDialog() {
        transitionManager.showQuestion(
            requireContext(),
            R.drawable.ic_dialog_delete,
            null,
            getString(R.string.delete_status_message),
            viewModel::clearStatus,
        )
    }

    private fun showEditDialog() {
        // Skipped when detached, since parentFragmentManager would throw; the current status text,
        // or an empty string, prefills the dialog.
        if (isAdded) {
            val dialog = InputDialog.Factory.create(InputDialog.InputType.STATUS, viewModel.statusText.value.orEmpty())
            dialog.showWithResultKey(parentFragmentManager, null, "EDIT_REQUEST_KEY")
        }
    }

    /**
     * Does nothing unless the RecyclerView has a CommentsAdapter and a LinearLayoutManager.
     */
    private fun loadMoreIfNeeded() {
        (binding.fullLayout.commentsRecyclerView.adapter as? CommentsAdapter)?.let { adapter ->
            val layoutManager = (binding.fullLayout.commentsRecyclerView.layoutManager as? LinearLayoutManager) ?: return
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            var lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // maxOf turns NO_POSITION (-1) into 0; an empty list or an item without a page returns
            // before any paging call.
            val page1 = adapter.currentList.getOrNull(maxOf(0, firstVisibleItem))?.page ?: return
            val page2 = adapter.currentList.getOrNull(maxOf(0, lastVisibleItem))?.page ?: return
            viewModel.setPageRange(page1, page2)

            // Request the next page when the end of the list is less than 15 items away
            lastVisibleItem += 15
            // Example: last visible item 10 gives 25; with 20 items, 25 > 19 so the next page is
            // requested, but with 40 items 25 > 39 is false.
            if (lastVisibleItem > layoutManager.itemCount - 1) viewModel.loadNextPage()
        }
    }

    private inner class CommentsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Scrolls while not resumed, such as layout passes, do not trigger paging.
            if (isResumed) handleScroll(this@StatusCommentsFragment)
        }
    }
}

/**
 * Binds FragmentStatusCommentListBinding by calling its static bind method through reflection on
 * the first read after each view is created.
 */
private class ViewBindingLazy(
    private val fragment: Fragment,
    @IdRes private val id: Int,
) : Lazy<FragmentStatusCommentListBinding> {
    private var binding: FragmentStatusCommentListBinding? = null

    override val value: FragmentStatusCommentListBinding
        get() {
            // Reading before the view exists, or after it is gone, throws
            // IllegalArgumentException.
            require(fragment.view != null) { "viewBinding on null view" }
            if (binding == null) {
                // The observer is added only when a new binding is made, so each view lifecycle
                // gets one observer.
                fragment.viewLifecycleOwner.lifecycle.addObserver(ViewBindingLifecycleObserver())
                val method = FragmentStatusCommentListBinding::class.java.getMethod("bind", View::class.java)
                // An id of 0 binds the fragment's whole root view instead of a child.
                val rootView = if (id == 0) fragment.view else fragment.view!!.findViewById<View>(id)
                binding = method.invoke(null, rootView) as FragmentStatusCommentListBinding
            }
            return binding!!
        }

    override fun isInitialized(): Boolean = binding != null

    private inner class ViewBindingLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
            // Clearing the binding means the next read after the view is recreated binds the new
            // view instead of the old one.
            binding = null
        }
    }
}
