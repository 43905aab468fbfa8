/*
 * Shows the result of a test a user has passed. It reads the user and test ids from the fragment
 * arguments, builds a UserTestViewModel with them, and renders the view model's events.
 * onViewCreated subscribes to the loading, error, title and result events before calling refresh,
 * so the first load's posts reach the observers. Errors, the header click and the test link all go
 * through TransitionManager.
 */
package app.usertest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.transition.TransitionManager
import app.paging.viewModels
import ru.dalmenix.search.databinding.FragmentUserTestResultBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search2.client.api.TaborError

class UserTestResultFragment : ApplicationFragment() {

    companion object {}

    private val mTransition by ServiceDelegate(TransitionManager::class.java)

    /**
     * Lazy, so the arguments are read only when first needed, which is when the view model is
     * created.
     */
    private val userId by lazy { readUserIdArgument() }

    private val testId by lazy { readTestIdArgument() }

    private val viewModel by viewModels { createViewModel() }

    private val binding by viewBinding<FragmentUserTestResultBinding>()

    private fun readUserIdArgument(): Long {
        // A missing arguments bundle and a missing key both give -1.
        return arguments?.getLong("USER_ID_ARG", -1) ?: -1
    }

    private fun readTestIdArgument(): Long {
        return arguments?.getLong("TEST_ID_ARG", -1) ?: -1
    }

    private fun createViewModel(): UserTestViewModel {
        return UserTestViewModel(userId, testId)
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        val view = layoutInflater.inflate(R.layout.toolbar_title, null) as TextView
        view.setText(R.string.test)
        return ToolbarConfig(view)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_test_result, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment lives on.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { loading ->
            setLoadingVisible(loading)
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            showError(error)
        }
        viewModel.titleEvent.observe(viewLifecycleOwner) { title ->
            showTitle(title)
        }
        viewModel.resultEvent.observe(viewLifecycleOwner) { result ->
            showResult(result)
        }

        // Called after observing. On a view model that has already loaded, this re-posts title and
        // result instead of fetching again.
        viewModel.refresh()

        binding.vGoToTests.root.setOnClickListener { onHeaderClicked(it) }
        binding.tvGoToTest.setOnClickListener { onShareClicked(it) }
    }

    private fun setLoadingVisible(loading: Boolean?) {
        // A null loading value is treated as not loading.
        binding.popProgressView.setVisible(loading == true)
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    private fun showTitle(title: String) {
        binding.tvTestTitle.text = title
    }

    private fun showResult(result: String) {
        binding.tvResultsText.text = result
    }

    private fun onHeaderClicked(view: View) {
        val activity = this.requireActivity()
        mTransition.openSurveyScreen(activity)
    }

    private fun onShareClicked(view: View) {
        val activity = this.requireActivity()
        // Uses the test id from the arguments, which is -1 if none was given.
        mTransition.openTestScreen(activity, testId, 0b11111111)
    }
}
