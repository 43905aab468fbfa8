/*
 * Shows the user's passed tests as a paged list inside a pager page and turns the view model's
 * events into changes to a `TestsAdapter`. `onViewCreated` wires everything in a fixed order: it
 * creates the layout manager and adapter, subscribes to each view-model stream, then asks for the
 * initial data, so every callback finds the adapter already set. Scrolling to the bottom of the
 * list asks the view model for the next page. Changes to a single test arrive through
 * `applyTestData`, and the view model answers with an insert, replace or remove event at a list
 * index.
 */
package app.passedtests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.databinding.FragmentPassedTestsBinding
import app.delegates.ServiceDelegate
import app.pager.PagerPage
import app.transition.TransitionManager
import app.tests.TestDataReceiver
import resources.LayoutRes2
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.tests.TestData
import tests.ui.TestsAdapter

class PassedTestsFragment : PagerPage(), TestDataReceiver {

    private val transitionDelegate = ServiceDelegate(TransitionManager::class.java)
    private val mTransition: TransitionManager by transitionDelegate
    private val viewModelLazy = viewModels<PassedTestsViewModel>()

    // The binding is bound to the current view and dropped when the view lifecycle ends.
    private val bindingLazy = object : Lazy<FragmentPassedTestsBinding> {
        private var cached: FragmentPassedTestsBinding? = null

        override val value: FragmentPassedTestsBinding
            get() {
                // Reading the binding before `onCreateView` has returned, or after the view is
                // gone, throws `IllegalArgumentException` here.
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    // One observer is added per cached binding. When the view lifecycle is
                    // destroyed it drops the cache, so the next view gets a fresh binding rather
                    // than one holding destroyed views.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // The layout is already inflated in `onCreateView`, so the binding only wraps
                    // the existing view.
                    cached = FragmentPassedTestsBinding.bind(requireView())
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }
    private val binding get() = bindingLazy.value
    private val viewModel: PassedTestsViewModel by viewModelLazy
    /**
     * Assigned in `onViewCreated`, before any observer that uses it is registered.
     */
    private lateinit var mAdapter: TestsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutRes2.fragment_passed_tests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvPassedTests.layoutManager = LinearLayoutManager(context)
        mAdapter = TestsAdapter(requireContext()) { id -> openTest(id) }
        binding.rvPassedTests.adapter = mAdapter

        // Each observer uses `viewLifecycleOwner`, so a recreated view subscribes again with its
        // new adapter.
        viewModel.testsData.observe(viewLifecycleOwner) { data -> submitTests(data) }
        viewModel.testAddedEvent.observe(viewLifecycleOwner) { data -> onTestAdded(data) }
        viewModel.testUpdatedEvent.observe(viewLifecycleOwner) { data -> onTestReplaced(data) }
        viewModel.removedIndexEvent.observe(viewLifecycleOwner) { index -> onTestRemoved(index) }
        viewModel.scrollToTopEvent.observe(viewLifecycleOwner) { scrollToTop() }
        viewModel.loadingState.observe(viewLifecycleOwner) { visible -> updateLoadingState(visible) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error -> showError(error) }
        viewModel.emptyState.observe(viewLifecycleOwner) { empty -> updateEmptyVisibility(empty) }
        viewModel.scrollListenerFlag.observe(viewLifecycleOwner) { enabled -> updateScrollListener(enabled) }

        // The first view triggers the fetch of page 1. A recreated view gets the cached list and
        // flags replayed instead.
        viewModel.loadInitialData()
    }

    /**
     * The view model decides whether this test replaces, removes or inserts a row.
     */
    override fun applyTestData(test: TestData) {
        viewModel.onTestChanged(test)
    }

    private fun openTest(id: Long) {
        mTransition.openTestScreen(requireActivity(), id, 22)
    }

    private fun updateLoadingState(visible: Boolean?) {
        binding.popProgressView.setVisible(visible == true)
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    private fun updateEmptyVisibility(visible: Boolean?) {
        binding.vgEmptyState.root.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    private fun updateScrollListener(enabled: Boolean?) {
        if (enabled == true) {
            // Each `true` adds another listener, and `false` removes every scroll listener on the
            // RecyclerView, not only the paging one.
            binding.rvPassedTests.addOnScrollListener(PagingScrollListener())
        } else {
            binding.rvPassedTests.clearOnScrollListeners()
        }
    }

    private fun submitTests(data: List<TestData>?) {
        if (data != null) {
            // `addItems` receives only the newly loaded page during paging, but the whole cached
            // list after the view is recreated.
            mAdapter.addItems(data)
        }
    }

    private fun onTestAdded(pair: Pair<Int, TestData>?) {
        if (pair != null) {
            // In the pair, `first` is the index and `second` is the test. `insertItem` takes the
            // item first, while `replaceItem` takes the index first.
            mAdapter.insertItem(pair.second, pair.first)
        }
    }

    private fun onTestReplaced(pair: Pair<Int, TestData>?) {
        if (pair != null) {
            mAdapter.replaceItem(pair.first, pair.second)
        }
    }

    private fun onTestRemoved(index: Int?) {
        if (index != null) {
            mAdapter.removeItem(index)
        }
    }

    private fun scrollToTop() {
        binding.rvPassedTests.scrollToPosition(0)
    }

    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // With 20 items, stopping at last visible position 19 equals 20 - 1 and requests the
            // next page. The `isLoadingPage` check prevents a second request while one is still
            // running.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoadingPage) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val adapter = recyclerView.adapter!!
                if (lm.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        }
    }
}
