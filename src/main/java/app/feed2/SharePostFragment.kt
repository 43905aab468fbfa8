/*
 * Shows a list of friends so the user can pick one and send them the post whose id comes from the
 * fragment arguments. In onCreate the post id is passed to FriendsViewModel, and the adapter is
 * created with any selection saved earlier. The view model's LiveData then drive the list, the
 * empty page, the progress indicators and errors, and its refreshEvent closes the screen. The
 * adapter's selectedUserId is the single source of the selection: it enables the send button,
 * supplies the id sent to submitLike, and is saved across state restoration.
 */
package app.feed2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import ru.dalmenix.search.databinding.FragmentSharePostBinding
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.utils.utils.ServiceLocator

class SharePostFragment : ApplicationFragment() {

    companion object {

        private const val POST_ID_ARG = "POST_ID_ARG"
        private const val SELECTED_STATE = "SELECTED_STATE"

        /**
         * Stores the post id in the arguments bundle so it survives fragment recreation; an
         * instance built without this has post id 0.
         */
        @JvmStatic
        fun newInstance(postId: Long): SharePostFragment {
            return SharePostFragment().apply {
                arguments = Bundle().apply {
                    putLong(POST_ID_ARG, postId)
                }
            }
        }
    }

    // Binding is created from the fragment view on first access and released when the view is destroyed
    private val binding: FragmentSharePostBinding by object : Lazy<FragmentSharePostBinding> {
        private var cached: FragmentSharePostBinding? = null

        override val value: FragmentSharePostBinding
            get() {
                // Throws IllegalArgumentException if accessed before onCreateView or after the
                // view is gone, so binding is only usable between onViewCreated and view
                // destruction.
                requireNotNull(this@SharePostFragment.view) { "viewBinding on null view" }
                if (cached == null) {
                    // Clearing the cache when the view lifecycle is destroyed makes the next view
                    // get a fresh binding instead of one holding the old view hierarchy.
                    this@SharePostFragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            this@SharePostFragment.viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // Calls the binding class's static bind(View) reflectively, so invoke takes
                    // null as receiver.
                    val bindMethod = FragmentSharePostBinding::class.java.getMethod("bind", View::class.java)
                    cached = bindMethod.invoke(null, this@SharePostFragment.view) as FragmentSharePostBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    private val viewModel: FriendsViewModel by viewModels()
    private val service by lazy { ServiceLocator.getService(ScreenNavigator::class.java) as ScreenNavigator }
    private lateinit var sharePostAdapter: FriendsAdapter

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        return ToolbarConfig(
            content = (layoutInflater.inflate(LayoutRes2.toolbar_title, null) as TextView).apply {
                setText(ResourceIds3.fsp_caption)
            }
        )
    }

    /**
     * With no back stack entries the fragment is the activity's only screen, so the activity is
     * finished; otherwise one entry is popped, and a null fragmentManager makes this a no-op.
     */
    private fun closeScreen() {
        activity?.let {
            service.showErrorRes(it, ResourceIds3.fsp_closed)
        }
        val manager = fragmentManager
        if (manager != null && manager.backStackEntryCount == 0) {
            activity?.finish()
        } else {
            manager?.popBackStack()
        }
    }

    private fun getPostId(): Long {
        // Yields 0 both when there are no arguments and when the key is absent.
        return arguments?.getLong(POST_ID_ARG, 0L) ?: 0L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.setPostId(getPostId())

        // Created in onCreate, not with the view, so the adapter and its selection outlive view
        // recreation.
        sharePostAdapter = FriendsAdapter()
        // The key is present only if a non-null selection was saved, so its absence leaves nothing
        // selected.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_STATE)) {
            sharePostAdapter.selectedUserId.value = savedInstanceState.getLong(SELECTED_STATE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes2.fragment_share_post, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null selection is not written, which restores as no selection.
        sharePostAdapter.selectedUserId.value?.let {
            outState.putLong(SELECTED_STATE, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.friendsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.friendsRecyclerView.adapter = sharePostAdapter
        binding.friendsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Cast holds because a LinearLayoutManager is set just above; the last visible
                // position is reported on every scroll.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                viewModel.onFriendVisible(layoutManager.findLastVisibleItemPosition())
            }
        })

        // Keeps the button off until the selection observer reports a non-null id.
        binding.sendButton.isEnabled = false
        binding.sendButton.setOnClickListener {
            val selectedId = sharePostAdapter.selectedUserId.value
            if (selectedId != null) {
                viewModel.submitLike(selectedId)
            }
        }

        sharePostAdapter.selectedUserId.observe(viewLifecycleOwner) {
            binding.sendButton.isEnabled = it != null
        }

        viewModel.friends.observe(viewLifecycleOwner) {
            // A null list is shown as empty.
            sharePostAdapter.submitList(it.orEmpty())
        }

        viewModel.hasMore.observe(viewLifecycleOwner) {
            // A null value counts as false, keeping the list visible and the empty page hidden.
            binding.friendsRecyclerView.isVisible = it != true
            binding.emptyPageLayout.isVisible = it == true
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.sharePostProgressView.setVisible(it == true)
        }

        // Any emitted value closes the screen; the value itself is unused.
        viewModel.refreshEvent.observe(viewLifecycleOwner) {
            closeScreen()
        }

        viewModel.errors.observe(viewLifecycleOwner) {
            service.showFragmentErrorAlt(this, it)
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            setProgressVisible(it == true)
        }
    }
}
