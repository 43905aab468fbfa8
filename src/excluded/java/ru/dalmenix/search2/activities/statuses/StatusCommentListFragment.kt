/*
 * Shows one profile's status with its comment thread, built on the input-message base fragment
 * that supplies the input panel and placeholder hooks. Data flows one way, from
 * StatusCommentListViewModel's LiveData observed in onViewCreated into the adapter's header views,
 * the comment list and the two alternate layouts. User actions such as sending, replying, editing,
 * deleting, removing and complaining flow back into the view model. A pending reply target lives
 * in adapter.repliedId, where 0 means a plain comment, and it is reset after every send. Live
 * updates run only between onResume and onPause, and scrolling reports the visible range and
 * requests more pages.
 */
package ru.dalmenix.search2.activities.statuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialogs.InputDialog
import formatters.DateTimeFormatter
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentStatusCommentListBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.Clipboard
import ru.dalmenix.search2.activities.application.EmptyStateConfig
import ru.dalmenix.search2.activities.inputmessage.InputMessageApplicationFragment
import ru.dalmenix.search2.common.viewModelsFactory
import ru.dalmenix.search2.dialogs.RemoveCommentDialog
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import app.transition.TransitionManager
import ru.dalmenix.search2.showForResult
import ru.dalmenix.search2.widgets.LoadingIndicator
import ru.dalmenix.search2.widgets.PopupMenuBuilder
import ru.dalmenix.search2.widgets.TitleWidget

class StatusCommentListFragment : InputMessageApplicationFragment() {
    companion object

    /**
     * Lazy, so the argument is read on first use, which happens when the view model is created. A
     * missing argument yields 0L.
     */
    private val profileId by lazy { arguments?.getLong("PROFILE_ID_ARG") ?: 0L }
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val viewModel by viewModelsFactory { StatusCommentListViewModel(profileId) }
    private var bindingInstance: FragmentStatusCommentListBinding? = null
    /**
     * Binding is created on first access after a view exists and is cached per view. Accessing it
     * before onCreateView or after the view is gone throws.
     */
    private val binding: FragmentStatusCommentListBinding
        get() {
            if (view == null) {
                throw IllegalArgumentException("viewBinding on null view")
            }
            if (bindingInstance == null) {
                // The binding is dropped together with the fragment's view
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        viewLifecycleOwner.lifecycle.removeObserver(this)
                        bindingInstance = null
                    }
                })
                // Binds from the listRoot child found inside the current view, not from the view's
                // root.
                bindingInstance = FragmentStatusCommentListBinding.bind(requireView().findViewById(R.id.listRoot))
            }
            // Non-null here, because it was either cached earlier for this view or assigned just
            // above.
            return bindingInstance!!
        }
    private lateinit var adapter: StatusCommentsAdapter
    /**
     * The adapter outlives the view, so its titleWidget keeps any added buttons. Holding this
     * reference stops onViewCreated from adding the edit and delete buttons again when the view is
     * recreated.
     */
    private var ownerEditButton: View? = null

    /**
     * Falls back to an empty string while the toolbar title has not arrived.
     */
    private val emptyStateText: String
        get() = viewModel.toolbarTitle.value ?: ""

    override fun inflateContentView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.fragment_status_comment_list,
            parent, false)
    }

    override fun createPlaceholder(layoutInflater: LayoutInflater): EmptyStateConfig {
        // If the inflated layout root is not a TextView, the cast gives null and the config is
        // built with null.
        val titleView = layoutInflater.inflate(R.layout.view_statuses_placeholder, null) as? TextView
        titleView?.setText(emptyStateText)
        return EmptyStateConfig(titleView)
    }

    override fun resetCommentsAdapter() {
        adapter.resetCommentId(0L)
    }

    /**
     * A non-zero repliedId turns the text into a reply to that comment. For example, after
     * choosing Reply on comment 42, this calls sendReply(42, text) and then sets the id back to 0
     * so the next message is a plain comment.
     */
    override fun sendTextComment(text: String) {
        if (adapter.repliedId == 0L) {
            viewModel.sendComment(text)
        } else {
            viewModel.sendReply(adapter.repliedId, text)
        }
        adapter.resetCommentId(0L)
    }

    /**
     * Stickers follow the same reply-or-plain rule as text, and the reply target is cleared
     * afterwards.
     */
    override fun sendStickerComment(stickerGroup: StickerGroup, sticker: StickerData) {
        if (adapter.repliedId == 0L) {
            viewModel.sendSticker(sticker)
        } else {
            viewModel.sendStickerReply(adapter.repliedId, sticker)
        }
        adapter.resetCommentId(0L)
    }

    override fun updateStickers(stickers: List<StickerData?>) {
        adapter.setStickers(stickers)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCompliantEnabled(false)
        setSmilesEnabled(false)
        val commentsHint = getString(R.string.input_comment_edit_hint)
        setCommentHint(commentsHint)
        // The adapter is created once per fragment instance rather than per view, which is why
        // onDestroy, not onDestroyView, releases it.
        adapter = StatusCommentsAdapter(requireContext())
        // Only a non-null result text from the input dialog leads to an edit.
        setFragmentResultListener("EDIT_REQUEST_KEY") { _, bundle ->
            val newText = InputDialog.getResultText(bundle)
            if (newText != null) {
                viewModel.editStatus(newText)
            }
        }
        // Result of the dialog started from the long-click menu. The nested bundle carries the
        // REMOVE_ID_EXTRA put there, and the complaint flag defaults to false when absent.
        setFragmentResultListener("REMOVE_STATUS_COMMENT_DIALOG_REQUEST_KEY") { _, result ->
            val outArguments = result.getBundle("IN_ARGUMENTS_EXTRA")
            val complaint = result.getBoolean("COMPLAINT_FLAG_EXTRA", false)
            if (outArguments != null) {
                val commentId = outArguments.getLong("REMOVE_ID_EXTRA")
                viewModel.removeComment(commentId, complaint)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the adapter's creation in onCreate.
        adapter.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops live updates while the fragment is not in the foreground. onResume restarts them.
        viewModel.stopUpdates();
    }

    override fun onResume() {
        super.onResume()
        viewModel.startUpdates()
        // Reports the currently visible comments right away instead of waiting for the first
        // scroll.
        loadVisibleComments()
        // Clears every scroll listener first, so repeated resumes never stack several
        // ScrollListener instances.
        binding.fullLayout.commentsRecyclerView.clearOnScrollListeners()
        binding.fullLayout.commentsRecyclerView.addOnScrollListener(ScrollListener())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = binding.fullLayout.commentsRecyclerView
        attachRecyclerView(recycler)
        // Captured by the canEdit observer below. It stays null for non-owners, so that observer
        // then does nothing.
        val editButton: View?
        if (viewModel.isOwner) {
            if (ownerEditButton == null) {
                ownerEditButton = adapter.titleWidget.addButton(R.drawable.icn_title_edit, { showEditInputDialog() }, false)
                adapter.titleWidget.addButton(R.drawable.icn_title_delete, { showDeleteConfirmation() }, false)
            }
            editButton = ownerEditButton
            adapter.titleWidget.setTextGravity(TitleWidget.gravityWithButtons())
        } else {
            editButton = null
            adapter.titleWidget.setTextGravity(TitleWidget.gravityWithoutButtons())
        }

        adapter.setOnProfileClick { _, item -> transitionManager.openProfile(requireActivity(), item.profileData.id) }
        // Owners and comment authors get Remove, while everyone else gets Complaint. All users
        // also get Reply and Copy. Returning true consumes the long click.
        adapter.setOnItemLongClick { _, item ->
            val selectedProfileId = item.profileData.id
            val isOwnerViewing = viewModel.isOwner
            val isMyComment = selectedProfileId == viewModel.currentUserId
            // The user's own comment is removed directly. An owner removing someone else's comment
            // goes through RemoveCommentDialog, whose answer arrives in the result listener
            // registered in onCreate, possibly with the complaint flag.
            val shouldDeleteComment = { if (isMyComment) {
                    viewModel.removeComment(item.id)
                } else if (isOwnerViewing && isAdded) {
                    val outArguments = Bundle()
                    outArguments.putLong("REMOVE_ID_EXTRA", item.id)
                    val dialog = RemoveCommentDialog()
                    dialog.arguments = outArguments
                    dialog.showForResult(parentFragmentManager, null, "REMOVE_STATUS_COMMENT_DIALOG_REQUEST_KEY")
                }
            }
            val popupMenu = PopupMenuBuilder(activity)
            if (isOwnerViewing || isMyComment) {
                popupMenu.addItem(R.string.comment_menu_remove, Runnable { shouldDeleteComment() })
            } else {
                popupMenu.addItem(R.string.comment_complaint, Runnable {
                    viewModel.complainComment(item)
                    transitionManager.showToast(this, getString(R.string.comment_complaint_sent))
                })
            }
            popupMenu.addItem(R.string.comment_menu_reply, Runnable {
                // Sets the reply target before opening the input panel, so the next send becomes a
                // reply to this comment.
                adapter.resetCommentId(item.id)
                openChatWithUser(item.profileData.profileInfo.gender, item.profileData.profileInfo.name)
            })
            popupMenu.addItem(R.string.comment_menu_copy, Runnable {
                val clipboardHelper = Clipboard(context)
                clipboardHelper.putText(item.text)
                transitionManager.showToast(this, getString(R.string.fragment_char_message_copied))
            })
            popupMenu.build().show()
            true
        }

        adapter.setOnReplyClick { _, item ->
            openChatWithUser(item.profileData.profileInfo.gender, item.profileData.profileInfo.name)
        }
        adapter.setOnWriteCommentClick { showInputPanel() }
        // Drawn as an item decoration and toggled by the isRefreshing observer.
        val loading = LoadingIndicator(context, R.color.indicator)
        binding.fullLayout.commentsRecyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.fullLayout.commentsRecyclerView.setAdapter(adapter)
        binding.fullLayout.commentsRecyclerView.addItemDecoration(loading)
        binding.emptyLayout.newStatusButton.setOnClickListener { showEditInputDialog() }
        // A null value counts as false and hides the button.
        viewModel.canEdit.observe(viewLifecycleOwner) { isOwner -> editButton?.setVisibility(if (isOwner == true) View.VISIBLE else View.GONE) }
        viewModel.toolbarTitle.observe(viewLifecycleOwner) { refreshPlaceholder() }
        // Null or empty status text hides the full layout and shows the empty layout, whose button
        // starts a new status through the edit dialog.
        viewModel.statusText.observe(viewLifecycleOwner) { text ->
            val newText = text ?: ""
            adapter.statusTextView.setText(newText)
            binding.fullLayout.root.setVisibility(if (newText.isNotEmpty()) View.VISIBLE else View.GONE)
            binding.emptyLayout.root.setVisibility(if (newText.isEmpty()) View.VISIBLE else View.GONE)
        }
        viewModel.commentsCount.observe(viewLifecycleOwner) { count -> adapter.commentCountView.setText((count ?: 0).toString()) }
        // A null date leaves the previously shown date text unchanged.
        viewModel.statusDate.observe(viewLifecycleOwner) { date ->
            if (date == null) return@observe
            val datestring = DateTimeFormatter(context).setDate(date).format()
            adapter.statusDateView.setText(getString(R.string.fragment_status_date_format, datestring))
        }
        viewModel.comments.observe(viewLifecycleOwner) { list -> if (list != null) adapter.setComments(list) }
        // A null loading flag counts as false.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.fullLayout.commentsRecyclerView.setLoadingProgress(isLoading == true) }
        // While refreshing, the list gets a light blue background and the indicator is shown.
        // Otherwise the background is white and the indicator is hidden.
        viewModel.isRefreshing.observe(viewLifecycleOwner) { isLoading ->
            adapter.setRefreshing(isLoading == true)
            if (isLoading == true) {
                binding.fullLayout.commentsRecyclerView.setBackgroundColor(ContextCompat.getColor(binding
                    .fullLayout.commentsRecyclerView.getContext(), R.color.very_light_blue))
                loading.show()
            } else {
                binding.fullLayout.commentsRecyclerView.setBackgroundColor(ContextCompat.getColor(binding
                    .fullLayout.commentsRecyclerView.getContext(), R.color.white))
                loading.hide()
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { error -> transitionManager.showError(this, error) }
    }

    private fun showDeleteConfirmation() {
        // deleteStatus runs only from the dialog's confirm callback.
        transitionManager.showConfirmDialog(requireContext(), R.drawable.icn_dialog_delete,
            getString(R.string.fragment_status_delete_title), getString(R.string.fragment_status_delete_query)) {
            viewModel.deleteStatus()
        }
    }

    /**
     * Pre-filled with the current status text, or empty when none is loaded. The dialog is built
     * even when the fragment is detached but is shown only while attached.
     */
    private fun showEditInputDialog() {
        val dialog = InputDialog.newInstance(R.string.fragment_status_edit_title, viewModel.statusText.value ?: "")
        dialog.setMultiLine(true)
        if (isAdded) {
            dialog.showForResult(parentFragmentManager, null, "EDIT_REQUEST_KEY")
        }
    }

    private fun loadVisibleComments() {
        // Uses the adapter and layout manager actually set on the RecyclerView and returns early
        // if either has a different type.
        val adapter = binding.fullLayout.commentsRecyclerView.adapter as? StatusCommentsAdapter ?: return
        val layoutManager = binding.fullLayout.commentsRecyclerView.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
        // The find methods return -1 when nothing is visible. The positions are clamped to 0 for
        // the lookups below, and an empty comment list returns early.
        val startPos = linearLayoutManager.findFirstVisibleItemPosition()
        val endPos = linearLayoutManager.findLastVisibleItemPosition()
        val startTime = adapter.comments.getOrNull(maxOf(0, startPos))?.time ?: return
        val endTime = adapter.comments.getOrNull(maxOf(0, endPos))?.time ?: return
        // The view model gets the time span between the first and last visible comments.
        viewModel.onCommentsVisible(startTime, endTime)
        // Request the next page when the last visible item comes within 15 items of the end
        if (endPos + 15 > linearLayoutManager.itemCount - 1) {
            // With 40 items, an endPos of 25 gives 40 > 39 and loads more, while an endPos of 20
            // gives 35 and does not.
            viewModel.loadMore()
        }
    }

    /**
     * Acts only while resumed, matching the window in which updates are running.
     */
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (isResumed) loadVisibleComments()
        }
    }
}
