/*
 * Displays a paged list of tests inside a pager page and keeps the adapter in step with the view
 * model. onViewCreated builds the adapter, subscribes a handler to each view-model LiveData on the
 * view lifecycle, and only then calls refresh. Loaded pages are appended, and insert, update and
 * remove events carry positions that go straight to the adapter. Taps open a test through the
 * navigator, and data arriving via applyTestData is forwarded to the view model. While hasMore is
 * true, a scroll listener asks for the next page when scrolling stops on the last row.
 */
package app.tests2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.viewBinding
import app.pager.PagerPage
import app.services.ScreenNavigator
import app.tests.TestDataReceiver
import app.ui.binding.PopProgressRecyclerBinding2
import resources.LayoutRes2
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.tests.TestData

class TestsFragment : PagerPage(), TestDataReceiver {

    companion object {
        private const val OPEN_TEST_REQUEST_CODE = 22
    }

    private val mTransition by ServiceDelegate(ScreenNavigator::class.java)
    private val viewModel by viewModels<TestsViewModel>()
    private val binding: PopProgressRecyclerBinding2 by viewBinding()

    private lateinit var mAdapter: TestListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes2.fragmentNewTests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = TestListAdapter(::openTest)
        binding.recyclerView.adapter = mAdapter

        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered again on the next onViewCreated.
        viewModel.testsList.observe(viewLifecycleOwner, ::onTestsLoaded)
        viewModel.testInserted.observe(viewLifecycleOwner, ::onTestAdded)
        viewModel.testUpdated.observe(viewLifecycleOwner, ::onTestUpdated)
        viewModel.testRemoved.observe(viewLifecycleOwner, ::onTestRemoved)
        viewModel.loadingState.observe(viewLifecycleOwner, ::setProgressVisible)
        viewModel.errors.observe(viewLifecycleOwner, ::showError)
        viewModel.hasMore.observe(viewLifecycleOwner, ::updateScrollListener)

        viewModel.refresh()
    }

    override fun applyTestData(test: TestData) {
        viewModel.updateTest(test)
    }

    private fun openTest(testId: Long) {
        mTransition.openTest(requireActivity(), testId, OPEN_TEST_REQUEST_CODE)
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    private fun updateScrollListener(hasMore: Boolean?) {
        // When true, a pagination listener is added. When false or null, every scroll listener on
        // the RecyclerView is removed, which ends paging.
        if (hasMore == true)
            binding.recyclerView.addOnScrollListener(ScrollPaginationListener())
        else
            binding.recyclerView.clearOnScrollListeners()
    }

    private fun onTestsLoaded(tests: List<TestData>?) {
        if (tests == null)
            return

        // Each emission is appended rather than swapped in, so it must hold only rows not yet
        // shown or rows repeat.
        mAdapter.addItems(tests)
    }

    private fun onTestAdded(pair: Pair<Int, TestData>?) {
        if (pair == null)
            return

        // Pairs are (position, item) here and in onTestUpdated, and the adapter ignores
        // out-of-range positions.
        mAdapter.insertItem(pair.second, pair.first)
    }

    private fun onTestUpdated(pair: Pair<Int, TestData>?) {
        if (pair == null)
            return

        mAdapter.replaceItem(pair.first, pair.second)
    }

    private fun onTestRemoved(position: Int?) {
        if (position == null)
            return

        mAdapter.removeItem(position)
    }

    private fun setProgressVisible(visible: Boolean?) {
        // A null state counts as hidden.
        binding.popProgress.setVisible(visible == true)
    }

    // Loads the next page once scrolling stops at the last item
    private inner class ScrollPaginationListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The listener reacts only once scrolling comes to rest and no load is running. This
            // keeps a fling or an in-flight load from starting another request.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading()) {
                val llm = recyclerView.layoutManager as LinearLayoutManager
                val position = llm.findLastVisibleItemPosition()
                // For example, with 20 rows, the next page loads only when row 19 is the last
                // visible one.
                if (position == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        }
    }

}
