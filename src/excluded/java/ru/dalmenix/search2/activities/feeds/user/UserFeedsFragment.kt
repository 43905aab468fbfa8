/*
 * Shows one user's feed posts in a RecyclerView and connects them to UserFeedsViewModel. The
 * fragment observes the view model's LiveData to add posts, show progress, errors and toasts,
 * update like counts and switch the toolbar's favourite icon. Adapter callbacks send likes and
 * dislikes to the view model and send profile, post and menu clicks to the transition manager or a
 * dialog. Like counts changed inside an opened post return through onActivityResult. The same
 * YouTubeFullscreenHelper instance serves the adapter's player callback, fullscreen opening and
 * saved state.
 */
package ru.dalmenix.search2.activities.feeds.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentUserFeedsBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.feeds.FeedCallback
import ru.dalmenix.search2.activities.feeds.FeedItemContextMenuDialog
import ru.dalmenix.search2.activities.feeds.YouTubeCallback
import ru.dalmenix.search2.activities.feeds.user.adapter.UserFeedsAdapter
import ru.dalmenix.search2.activities.feeds.utils.FeedsHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubeFullscreenHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerHelper
import ru.dalmenix.search2.activities.feeds.utils.youtube.YouTubePlayerManager
import ru.dalmenix.search2.common.viewModelsFactory
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import app.transition.TransitionManager

class UserFeedsFragment : ApplicationFragment(), FeedCallback, UserFeedsAdapter.Callback {

    companion object {
        const val REQUEST_CODE_POST = 11
        const val USER_ID_ARG = "USER_ID_ARG"
    }

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private lateinit var adapter: UserFeedsAdapter

    private val feedsHelper: FeedsHelper = FeedsHelper()

    /**
     * The binding is bound to the root view because fromId is 0, and it is cleared when the view
     * lifecycle is destroyed. Reading it while the fragment has no view throws.
     */
    private val bindingLazy: Lazy<FragmentUserFeedsBinding> =
        ViewBindingLazy(this, 0)
    private val binding by bindingLazy

    /**
     * The view model is built once with userId, which is read lazily from the arguments on first
     * access.
     */
    private val viewModel: UserFeedsViewModel by viewModelsFactory {
        UserFeedsViewModel(
            userId
        )
    }

    private var youTubeFullscreenHelper = YouTubeFullscreenHelper()

    private val favoriteIconNotActive = R.drawable.icn_sm_favorite_white_ghost
    private val favoriteIconActive = R.drawable.icn_sm_favorite_white_solid
    /**
     * The toolbar action reads this field when the toolbar is built, so the isInFavorites observer
     * must set it before it calls notifyToolBarUpdated.
     */
    private var favoriteIconRes = favoriteIconNotActive

    /**
     * If there are no arguments, the user id falls back to 0L.
     */
    private val userId: Long by lazy {
        arguments?.getLong(USER_ID_ARG) ?: 0L
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig? {
        val view = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        view.setText(R.string.author_feeds_title)
        return ToolBarConfig(view, createToolBarActions())
    }

    private fun createToolBarActions(): List<ToolBarAction> {
        val list = mutableListOf<ToolBarAction>()
        // The click only toggles the state in the view model. The icon changes later, when the
        // isInFavorites observer fires.
        list.add(ToolBarAction(favoriteIconRes) { viewModel.switchIsInFavoritesState() })
        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_feeds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val callback = YouTubeCallback(this, youTubeFullscreenHelper)
        val helperManager = YouTubePlayerManager(this, callback)
        // The adapter is lateinit and is created only here. Later uses depend on onViewCreated
        // having run first, which is why onSaveInstanceState checks isInitialized. The orientation
        // is captured once, when the adapter is created.
        adapter = UserFeedsAdapter(
            requireContext(),
            helperManager,
            this,
            this,
            resources.configuration.orientation
        )
        binding.rvUserFeeds.layoutManager = LinearLayoutManager(context)
        binding.rvUserFeeds.adapter = adapter
        youTubeFullscreenHelper.init(this, savedInstanceState)
        viewModel.init()

//        Подписки
        viewModel.addData.observe(viewLifecycleOwner) {
            // A null emission is treated as an empty list, and the items are appended rather than
            // replacing what is shown.
            adapter.addData(it ?: listOf())
        }

        viewModel.isFeedsProgressLive.observe(viewLifecycleOwner) {
            binding.popProgressView.isVisible = it == true
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) {
            transition.openTaborNotify(this, it)
        }

        // The pair carries the like status first and the post id second. Null parts are passed on
        // unchanged to feedsHelper.
        viewModel.setLikeComplete.observe(viewLifecycleOwner) { info ->
            feedsHelper.updatePostLikes(adapter, info?.first, info?.second)
        }

        viewModel.setDislikeComplete.observe(viewLifecycleOwner) { info ->
            feedsHelper.updatePostLikes(adapter, info?.first, info?.second)
        }

        // Each true emission adds a new FeedsScrollListener. A false emission removes every scroll
        // listener on the list.
        viewModel.enablePagination.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.rvUserFeeds.addOnScrollListener(FeedsScrollListener())
            } else {
                binding.rvUserFeeds.clearOnScrollListeners()
            }
        }

        viewModel.showToast.observe(viewLifecycleOwner) {
            it?.let { toastResId ->
                Toast.makeText(requireContext(), toastResId, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.isInFavorites().observe(viewLifecycleOwner) { isInFavorites ->
            favoriteIconRes = if (isInFavorites == true) {
                favoriteIconActive
            } else {
                favoriteIconNotActive
            }
            notifyToolBarUpdated()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::adapter.isInitialized) {
            // The cast yields null when the current helper is not a YouTubePlayerHelper, and the
            // fullscreen helper receives that null.
            val helper = adapter.currentPlayingHelper as? YouTubePlayerHelper
            youTubeFullscreenHelper.onSaveInstanceState(outState, helper)
        }
    }

    override fun onDestroyView() {
        // Player references held by the adapter are cleared while the view still exists.
        adapter.clearWeakPlayers()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == REQUEST_CODE_POST && data != null) {
            val likes = data.getParcelableExtra<FeedLikesStatus>("LIKES_OUT_EXTRA")
            // A missing post id defaults to 0.
            val postId = data.getLongExtra("POST_ID_EXTRA", 0)
            feedsHelper.updatePostLikes(adapter, likes, postId)
        }
    }

    private inner class FeedsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!viewModel.isFetchPageInProgress()) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    // A next page is requested only when scrolling stops, no fetch is running and
                    // the last item is visible. For example, with 20 items, a last visible
                    // position of 19 triggers fetchNextPage.
                    if (manager.findLastVisibleItemPosition() == recyclerView.adapter!!.itemCount - 1) {
                        viewModel.fetchNextPage()
                    }
                }
            }
        }
    }

    override fun onUserClick(id: Long) {
        transition.openProfile(requireActivity(), id)
    }

    override fun onLikeClick(postId: Long) {
        viewModel.setLikeForPost(postId)
    }

    override fun onDislikeClick(postId: Long) {
        viewModel.setDislikeForPost(postId)
    }

    override fun onPostClick(feedListData: FeedListData) {
        // Passing REQUEST_CODE_POST lets onActivityResult apply the like changes made inside the
        // post.
        transition.openFeedPost(
            requireActivity(),
            REQUEST_CODE_POST,
            feedListData.post.id,
            feedListData.shortContent.content
        )
    }

    override fun openYoutubeInFullscreen(helper: YouTubePlayerHelper) {
        youTubeFullscreenHelper.openFullscreenDialog(this, helper)
    }

    override fun onItemMenu(feed: FeedListData) {
        FeedItemContextMenuDialog(this, feed).show()
    }
}
