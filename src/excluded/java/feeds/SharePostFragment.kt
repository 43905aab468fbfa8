/*
 * Screen for sharing a post with a friend. The view model loads friends page by page, and a
 * RecyclerView shows them. The list's adapter keeps the selected entry in indexData, and that
 * value is saved and restored when the fragment is recreated. The view binding is built on first
 * access once a view exists. After the view is created, observers tied to the view lifecycle react
 * to the view model's friends data, status, summary, completions, errors and loading flag, and to
 * the adapter's selection.
 */
package feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.FragmentSharePostBinding
import kotlinx.coroutines.launch
import ru.dalmenix.search.R

class SharePostFragment : ApplicationFragment() {

    val dependency by lazy(DependencyInitializer())

    // Binds the view lazily through the generated static bind method
    val binding: FragmentSharePostBinding by object : Lazy<FragmentSharePostBinding> {
        // Cached binding for the current view; it stays null until first accessed after the view
        // exists.
        var cached: FragmentSharePostBinding? = null

        override val value: FragmentSharePostBinding
            get() {
                // Reading the binding before onCreateView returns a view throws
                // IllegalArgumentException.
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    // The releaser is added to the view lifecycle once per cached binding, before
                    // the binding is built.
                    viewLifecycleOwner.lifecycle.addObserver(ViewBindingReleaser(this@SharePostFragment, this))
                    // bind is a static method, so it is invoked through reflection with a null
                    // receiver.
                    cached = FragmentSharePostBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentSharePostBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }
    val viewModel: SharePostViewModel by viewModels()
    /**
     * Created in onCreate rather than with the view, so it and its selection survive the view
     * being destroyed and recreated.
     */
    lateinit var sharePostAdapter: SharePostAdapter

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val tvTitle = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        tvTitle.setText(R.string.share_post)
        return ToolBarConfig(tvTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        // The POST_ID_ARG value is stored as the view model's timestamp; missing arguments, or a
        // missing key, give 0.
        viewModel.timestamp = arguments?.getLong("POST_ID_ARG", 0L) ?: 0L
        // The first page load starts here. It runs in the view model's scope, so it does not
        // depend on the view being alive.
        viewModel.viewModelScope.launch {
            FetchNextFriendsCoroutine(viewModel).invoke()
        }
        sharePostAdapter = SharePostAdapter()
        // The selection is restored only when one was saved, so a fresh screen keeps the adapter's
        // default.
        if (savedInstanceState != null && savedInstanceState.containsKey("SELECTED_STATE")) {
            sharePostAdapter.indexData.value = savedInstanceState.getLong("SELECTED_STATE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_share_post, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no selection no key is written, which is why onCreate checks containsKey before
        // reading it.
        val index = sharePostAdapter.indexData.value ?: return
        outState.putLong("SELECTED_STATE", index)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.friendsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.friendsRecyclerView.adapter = sharePostAdapter
        binding.friendsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val llm = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = llm.findLastVisibleItemPosition()
                val numberOfElementOnBottom = viewModel.friendsData.value?.size ?: 0
                // Prefetch rule: with 100 friends loaded, reaching position 60 or later triggers a
                // fetch; with fewer than 40 loaded, every scroll event does. The page number comes
                // from the last loaded item, so repeated events before new data arrives ask for
                // the same page.
                if (lastVisibleItem >= numberOfElementOnBottom - 40) {
                    viewModel.viewModelScope.launch {
                        FetchNextFriendsCoroutine(viewModel).invoke()
                    }
                }
            }
        })
        // The button starts disabled each time the view is created.
        binding.sendButton.isEnabled = false
        binding.sendButton.setOnClickListener(SharePostClickListener(this, 0))
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and not added twice when the view is recreated.
        sharePostAdapter.indexData.observe(viewLifecycleOwner, RefreshEnabledObserver(this@SharePostFragment))
        viewModel.friendsData.observe(viewLifecycleOwner, SharePostsObserver(this@SharePostFragment))
        viewModel.friendsStatus.observe(viewLifecycleOwner, LoadingVisibilityObserver(this@SharePostFragment))
        viewModel.friendsSummary.observe(viewLifecycleOwner, MenuVisibilityObserver(this@SharePostFragment))
        viewModel.completions.observe(viewLifecycleOwner, ShareCompleteObserver(this@SharePostFragment))
        viewModel.errors.observe(viewLifecycleOwner, ErrorObserver(this@SharePostFragment))
        // Kind 0 makes ViewStateObserver treat this fragment as the share screen and toggle its
        // progress.
        viewModel.loading.observe(viewLifecycleOwner, ViewStateObserver(this, 0))
    }
}
