/*
 * Screen listing one user's passed tests, for the user id in its arguments. onViewCreated sets up
 * the list and adapter, subscribes to every TestsViewModel stream and then calls refresh, which
 * either starts the first page or re-sends cached state to the new view. Paging runs through a
 * scroll listener that the view model turns on and off with its progress stream. Taps on a test or
 * on the go-to-tests view open other screens through TransitionManager.
 */
package tests.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarActionFactory
import app.fragment.ToolbarConfig
import app.paging.viewModels
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentUserTestsBinding
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

class TestsFragment : ApplicationFragment(), TestsAdapter.TestClickListener {
    private lateinit var mAdapter: TestsAdapter
    private val transitionDelegate = ServiceDelegate(TransitionManager::class.java)
    private val mTransition by transitionDelegate
    /**
     * Read once on first use; it is -1 when there are no arguments or the key is absent, and that
     * value is what TestsViewModel receives.
     */
    private val userIdLazy = lazy { arguments?.getLong(USER_ID_ARG, -1L) ?: -1L }
    private val userId by userIdLazy
    private var title: String = ""
    private val viewModelLazy = viewModels {
        TestsViewModel(userId)
    }
    private val viewModel by viewModelLazy
    private val bindingLazy = viewBinding<FragmentUserTestsBinding>()
    private val binding by bindingLazy

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // The title field is read when this config is built, so a title that arrives later shows
        // only once the config is built again.
        return ToolbarConfig(
            content = (layoutInflater.inflate(
                R.layout.custom_toolbar,
                null
            ) as TextView).apply { this.text = title },
            toolbarActions = listOf(
                ToolbarActionFactory(this).createMessagesAction()
            )
        )
    }

    override fun onTestClick(testId: Long) {
        mTransition.openTestResults(requireActivity(), userId, testId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_tests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvUserTests.layoutManager = LinearLayoutManager(context)
        mAdapter = TestsAdapter(requireContext(), this)
        binding.rvUserTests.adapter = mAdapter
        // All streams are observed before refresh is called, because refresh posts the cached list
        // and states, and this view must receive them.
        viewModel.tests.observe(viewLifecycleOwner, this::submitTests)
        viewModel.loadingState.observe(viewLifecycleOwner, this::updateProgress)
        viewModel.errors.observe(viewLifecycleOwner, this::onError)
        viewModel.emptyState.observe(viewLifecycleOwner, this::updateLoadingState)
        viewModel.titleState.observe(viewLifecycleOwner, this::updateTitle)
        viewModel.progress.observe(viewLifecycleOwner, this::updateScrollListener)
        viewModel.refresh()
        binding.vGoToTests.root.setOnClickListener(this::openTransition)
    }

    /**
     * Null lists are ignored and every other list is appended, so each page has to be posted only
     * once per adapter.
     */
    private fun submitTests(items: List<Any>?) {
        if (items != null) {
            mAdapter.addItems(items)
        }
    }

    private fun updateProgress(visibility: Boolean?) {
        binding.popProgressView.setVisible(visibility == true)
    }

    private fun onError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    private fun updateLoadingState(visible: Boolean?) {
        binding.vgEmptyState.root.isVisible = visible == true
    }

    private fun updateTitle(title: String?) {
        this.title = title ?: ""
        attachToActivity()
    }

    private fun updateScrollListener(pagingEnable: Boolean?) {
        // Each true value adds one more PagingScrollListener, and any other value removes every
        // scroll listener from the list, which stops paging.
        if (pagingEnable == true) {
            binding.rvUserTests.addOnScrollListener(PagingScrollListener())
        } else {
            binding.rvUserTests.clearOnScrollListeners()
        }
    }

    private fun openTransition(view: View) {
        mTransition.openSurveyScreen(requireActivity())
    }

    // Requests the next page once the list is scrolled to its last item.
    private inner class PagingScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Runs only when scrolling stops and no request is in flight. For example, with 21
            // rows, a last visible position of 20 equals itemCount - 1, so the next page is
            // requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !viewModel.isLoading) {
                val position =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (position == recyclerView.adapter!!.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        }
    }

    companion object {
        private const val USER_ID_ARG = "USER_ID_ARG"
    }
}
