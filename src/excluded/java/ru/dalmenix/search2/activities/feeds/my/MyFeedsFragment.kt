/*
 * Shows the signed-in user's own posts in a RecyclerView and keeps that list in step with
 * MyFeedsViewModel through LiveData streams that add rows, remove rows, replace rows, toggle the
 * empty state, show progress, report errors, apply like results and switch paging. Taps from the
 * adapter either go to the view model or open other screens through TransitionManager. Results
 * from those screens come back through onActivityResult, keyed by the three request codes. Dialog
 * results come back through fragment result keys, which chain the new-author dialog to the rules
 * dialog and then to post creation. The YouTube state lives in fields that outlast the view, and
 * onSaveInstanceState saves it.
 */
package ru.dalmenix.search2.activities.feeds.my

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentMyFeedsBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.FeedCallback
import ru.dalmenix.search2.activities.feeds.FeedItemContextMenuDialog
import ru.dalmenix.search2.activities.feeds.MyFeedsCallback
import ru.dalmenix.search2.activities.feeds.YouTubeCallback
import ru.dalmenix.search2.activities.feeds.create.dialogs.AuthorRulesDialog
import ru.dalmenix.search2.activities.feeds.create.dialogs.NewAuthorDialog
import ru.dalmenix.search2.activities.feeds.create.dialogs.RestrictionsExplanationDialog
import ru.dalmenix.search2.activities.feeds.my.adapter.MyFeedsAdapter
import ru.dalmenix.search2.activities.feeds.utils.FeedsHelper
import ru.dalmenix.search2.activities.feeds.utils.TextViewUtils
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubeFullscreenHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import app.transition.TransitionManager
import ru.dalmenix.search2.showWithResult
import ru.dalmenix.search2.viewBinding

/**
 * Acts as the feed callback, the my-feeds callback and the adapter callback at once, which is why
 * onViewCreated hands `this` to the adapter three times.
 */
class MyFeedsFragment :
    ApplicationFragment(),
    FeedCallback,
    MyFeedsCallback,
    MyFeedsAdapter.Callback {

    companion object {
        /**
         * onActivityResult chooses its branch by these codes: one for the post screen (it returns
         * likes, deletion and edit flags), one for creating a post and one for the edit screen.
         */
        const val REQUEST_CODE_POST = 11
        const val REQUEST_CODE_CREATE_POST = 22
        const val REQUEST_CODE_EDIT_POST = 33

        /**
         * Each key must match between the dialog shown with showWithResult and the listener that
         * onCreate registers, or the result is never delivered.
         */
        private const val BECOME_AUTHOR_REQUEST_KEY = "BECOME_AUTHOR_REQUEST_KEY"
        private const val RULES_REQUEST_KEY = "RULES_REQUEST_KEY"
    }

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val viewModel: MyFeedsViewModel by viewModels()
    private val binding: FragmentMyFeedsBinding by viewBinding()
    /**
     * Set only in onViewCreated; onSaveInstanceState checks it before use, but onDestroyView uses
     * it directly and so relies on the view having been created.
     */
    private lateinit var adapter: MyFeedsAdapter
    private val feedsHelper = FeedsHelper()
    /**
     * Being a fragment field, it keeps its state across view recreation; onViewCreated initialises
     * it with the saved bundle.
     */
    private val youTubeFullscreenHelper = YouTubeFullscreenHelper()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::adapter.isInitialized) {
            // A safe cast, so null is passed on when nothing is playing or when the playing helper
            // is another type.
            val playingHelper = adapter.currentPlayingHelper as? YouTubePlayerHelper
            youTubeFullscreenHelper.onSaveInstanceState(outState, playingHelper)
        }
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        val toolbarView = layoutInflater.inflate(R.layout.toolbar_feeds, null) as ViewGroup
        // Stretches the toolbar content to at least the full screen width in pixels.
        toolbarView.minimumWidth = resources.displayMetrics.widthPixels
        val anchor = toolbarView.findViewById<View>(R.id.popupMenuAnchor)
        val tvTitle = toolbarView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.setText(R.string.my_feeds_title)
        val vgTitle = toolbarView.findViewById<ViewGroup>(R.id.vgTitle)
        // The popup drops down from the separate anchor view, not from the title that was tapped.
        vgTitle.setOnClickListener { showToolbarPopup(anchor) }
        return ToolBarConfig(toolbarView)
    }

    /**
     * Builds the drop-down for switching between all feeds and this screen; the "my feeds" entry
     * is styled as the current one and only closes the popup.
     */
    private fun showToolbarPopup(anchor: View) {
        val contentView = layoutInflater.inflate(R.layout.view_feeds_toolbar_popup, null) as ViewGroup
        // The dp sizes are multiplied by density, so a density of 2.0 gives a popup of 496 by 232
        // pixels.
        val scale = resources.displayMetrics.density
        // Popup size is given in dp
        val popupWindow = PopupWindow(
            contentView,
            (248 * scale).toInt(),
            (116 * scale).toInt()
        )
        // Touches outside and focus let the popup close when the user taps elsewhere.
        popupWindow.setOutsideTouchable(true)
        popupWindow.setFocusable(true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvFeeds = contentView.findViewById<TextView>(R.id.tvFeeds)
        tvFeeds.setOnClickListener {
            transition.openFeeds(
                requireActivity()
            )
            popupWindow.dismiss()
        }
        val tvMyFeeds = contentView.findViewById<TextView>(R.id.tvMyFeeds)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.icn_sm_profile_orange)
        TextViewUtils.setDrawableLeft(tvMyFeeds, drawable)
        // Clearing the tint keeps the orange icon in its own colours rather than the default text
        // tint.
        TextViewCompat.setCompoundDrawableTintList(tvMyFeeds, null)
        tvMyFeeds.setTextColor(ContextCompat.getColor(requireContext(), R.color.tabor_base_colored_primary_text_color))
        tvMyFeeds.setOnClickListener { popupWindow.dismiss() }
        popupWindow.showAsDropDown(anchor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_feeds, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Playback wiring: the fullscreen helper goes into the YouTube callback, the callback goes
        // into the player manager, and the manager goes into the adapter.
        val entryPlayerCallback = YouTubeCallback(this, youTubeFullscreenHelper)
        val playerManager = YouTubePlayerManager(this, entryPlayerCallback)
        val feedsContext = requireContext()
        // The orientation is read once here and passed to the adapter, while the empty-state
        // observer reads it again each time.
        val orientation = resources.configuration.orientation
        adapter = MyFeedsAdapter(feedsContext, playerManager, this, this, this, orientation)
        binding.rvMyFeeds.layoutManager = LinearLayoutManager(context)
        binding.rvMyFeeds.adapter = adapter
        binding.rvMyFeeds.setWillNotDraw(false)

        // Restores whatever the fullscreen helper saved in onSaveInstanceState, before the view
        // model starts loading.
        youTubeFullscreenHelper.init(this, savedInstanceState)
        viewModel.init()

        // A null list is turned into an empty one, so the adapter always gets a list.
        viewModel.addData.observe(viewLifecycleOwner) { data ->
            adapter.addData(
                data
                    ?: Collections.emptyList()
            )
        }

        // A null position becomes -1, the same value indexOfFirst gives below when no empty row
        // exists.
        viewModel.removeData.observe(viewLifecycleOwner) { positionStart ->
            adapter.removeDataAt(
                positionStart
                    ?: -1
            )
        }

        // The value pairs a position with a replacement item; null values are skipped.
        viewModel.updateData.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            val position = data.first
            val item = data.second
            adapter.changeData(position, item)
        }

        // Portrait shows a separate empty-state view outside the list and drops any empty row from
        // it, while landscape adds an empty row inside the list. The view is hidden first, so it
        // is visible only in portrait when the list is empty.
        viewModel.showEmptyState.observe(viewLifecycleOwner) { showEmptyState ->
            val index = adapter.items.indexOfFirst { it is MyFeedsAdapter.MyPostsEmptyData }
            binding.vgEmptyStatePortrait.visibility = View.GONE
            if (showEmptyState == true) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    adapter.removeDataAt(index)
                    binding.vgEmptyStatePortrait.visibility = View.VISIBLE
                } else {
                    adapter.addData(MyFeedsAdapter.MyPostsEmptyData())
                }
                binding.fabCreatePost.m()
            } else {
                adapter.removeDataAt(index)
                binding.fabCreatePost.t()
            }
        }

        viewModel.isFeedsProgressLive.observe(viewLifecycleOwner) { isProgress ->
            binding.popProgressView.setVisible(isProgress == true)
        }

        // Any error from the view model is shown on the notification screen.
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            transition.openTaborNotify(this, error)
        }

        // Both like and dislike results are a pair of like status and post id, and either may be
        // null when passed to the helper.
        viewModel.setLikeComplete.observe(viewLifecycleOwner) { data ->
            feedsHelper.updatePostLikes(adapter, data?.first, data?.second)
        }

        viewModel.setDislikeComplete.observe(viewLifecycleOwner) { data ->
            feedsHelper.updatePostLikes(adapter, data?.first, data?.second)
        }

        // True adds a new paging listener. False removes every scroll listener on the list, not
        // only the paging ones.
        viewModel.enablePagination.observe(viewLifecycleOwner) { needEnable ->
            if (needEnable == true) {
                binding.rvMyFeeds.addOnScrollListener(FeedsScrollListener())
            } else {
                binding.rvMyFeeds.clearOnScrollListeners()
            }
        }

        binding.fabCreatePost.setOnClickListener { openPostCreate() }
        binding.bwCreatePost.setOnClickListener { openNewAuthorDialog() }
    }

    /**
     * Only RESULT_OK with a non-null intent is handled; each branch returns early otherwise.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CODE_POST) {
            if (data == null) return
            // Likes are applied first; a missing post id falls back to 0. Deletion and then
            // editing are handled after that.
            val outExtra = data.getParcelableExtra<FeedLikesStatus?>("LIKES_OUT_EXTRA")
            val postId = data.getLongExtra("POST_ID_EXTRA", 0)
            feedsHelper.updatePostLikes(adapter, outExtra, postId)

            val isDeleted = data.getBooleanExtra("IS_DELETED_OUT_EXTRA", false)
            if (isDeleted) {
                viewModel.removeData(postId)
            }
            val isEdited = data.getBooleanExtra("IS_EDITED_OUT_EXTRA", false)
            if (isEdited) {
                viewModel.reloadPost(postId)
            }
        } else if (requestCode == REQUEST_CODE_CREATE_POST) {
            if (data == null) return
            // A new post clears the list and reloads the whole feed. The new post is then opened
            // with REQUEST_CODE_POST, so its result returns through the first branch. A missing id
            // gives -1.
            adapter.clearData()
            viewModel.reloadFeed()
            val postId = data.getLongExtra("extra.POST_ID_EXTRA", -1)
            transition.openFeedPost(requireActivity(), REQUEST_CODE_POST, postId, null)
        } else if (requestCode == REQUEST_CODE_EDIT_POST) {
            if (data == null) return
            // Same deletion and edit handling as the post branch, but without a likes update.
            val postId = data.getLongExtra("extra.POST_ID_EXTRA", 0)
            val isDeleted = data.getBooleanExtra("IS_DELETED_OUT_EXTRA", false)
            if (isDeleted) {
                viewModel.removeData(postId)
            }
            val isEdited = data.getBooleanExtra("IS_EDITED_OUT_EXTRA", false)
            if (isEdited) {
                viewModel.reloadPost(postId)
            }
        }
    }

    override fun onDestroyView() {
        // Players are released before the view goes away; this needs the adapter from
        // onViewCreated.
        adapter.clearWeakPlayers()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so results still arrive after the view
        // is recreated. The open-rules flag is checked before the create-post flag.
        setFragmentResultListener(RULES_REQUEST_KEY) { _, data ->
            if (AuthorRulesDialog.unpackNeedOpenRules(data)) {
                transition.openFaqSections(requireActivity())
            } else if (AuthorRulesDialog.unpackNeedCreatePost(data)) {
                openPostCreate()
            }
        }
        setFragmentResultListener(BECOME_AUTHOR_REQUEST_KEY) { _, data ->
            if (NewAuthorDialog.unpackNeedCreatePost(data) && isAdded) {
                val dialog = AuthorRulesDialog()
                dialog.showWithResult(parentFragmentManager, resultKey = RULES_REQUEST_KEY)
            }
        }
    }

    override fun onPostClick(feedListData: FeedListData) {
        // The post id and its short content go to the post screen, whose result arrives as
        // REQUEST_CODE_POST.
        transition.openFeedPost(
            requireActivity(),
            REQUEST_CODE_POST,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun onLikeClick(postId: Long) {
        viewModel.setLikeForPost(postId)
    }

    override fun onDislikeClick(postId: Long) {
        viewModel.setDislikeForPost(postId)
    }

    override fun onItemMenu(feed: FeedListData) {
        FeedItemContextMenuDialog(this, feed).show()
    }

    override fun onUserClick(userId: Long) {
        transition.openProfile(requireActivity(), userId)
    }

    override fun onEditPostClick(post: FeedListData) {
        // The edit screen's result arrives as REQUEST_CODE_EDIT_POST.
        transition.openPostEdit(this, post.post.id, REQUEST_CODE_EDIT_POST)
    }

    override fun onDeletePostClick(postId: Long, withConfirmation: Boolean) {
        // With confirmation, deletePost runs inside the lambda passed to the question dialog;
        // without it, deletePost runs at once.
        if (withConfirmation) {
            transition.openQuestion(
                requireContext(),
                R.drawable.pic_attention,
                null,
                getString(R.string.feeds_post_delete_query)
            ) {
                viewModel.deletePost(postId)
            }
        } else {
            viewModel.deletePost(postId)
        }
    }

    override fun openYoutubeInFullscreen(helper: YouTubePlayerHelper?) {
        youTubeFullscreenHelper.openFullscreenDialog(this, helper)
    }

    override fun openNewAuthorDialog() {
        NewAuthorDialog().showWithResult(parentFragmentManager, resultKey = BECOME_AUTHOR_REQUEST_KEY)
    }

    private fun openPostCreate() {
        transition.openPostCreate(this, REQUEST_CODE_CREATE_POST)
    }

    override fun openRestrictionsExplanation() {
        // parentFragmentManager throws when the fragment is not attached, hence the isAdded check.
        if (isAdded) {
            RestrictionsExplanationDialog.newInstance()
                .show(parentFragmentManager, null)
        }
    }

    /**
     * Asks for the next page once scrolling settles with the last item in view and no fetch
     * running. With 20 items, a last visible position of 19 fetches and 18 does not. An empty list
     * gives -1 (NO_POSITION) against 0 - 1, which also fetches.
     */
    private inner class FeedsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isFetchPageInProgress) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
                if (lastVisibleItemPos == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.fetchNextPage()
                }
            }
        }
    }
}
