/*
 * Shows the questions for one test id in a RecyclerView, fed by a view model's LiveData streams
 * for list items, clearing, progress and errors. Adapter callbacks for like, answer choice and
 * public toggle are forwarded to the view model. The next callback opens RepeatTestQuestionDialog
 * under a request key, and its result, caught by the listener registered in onCreate, makes the
 * view model repeat the questions. Back presses hand the view model's updated test to the target
 * fragment. The binding exists only while the view does.
 */
package tests.question

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.paging.ViewModelFactories
import app.tests.ui.TestAdapter
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search.databinding.FragmentTestQuestionBinding
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

class TestQuestionFragment : ApplicationFragment(), TestAdapter.Listener {
    private val mTransition: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private lateinit var mAdapter: TestAdapter
    /**
     * Falls back to -1 when there are no arguments or the TEST_ID key is absent, and that value is
     * passed on to the view model unchanged.
     */
    private val testId: Long by lazy {
        arguments?.getLong(TEST_ID, -1L) ?: -1
    }
    /**
     * The factory lambda runs only when the view model is first created, so testId is read at that
     * moment and not on later accesses.
     */
    private val viewModel: VipDialogComponent by viewModels { ViewModelFactories.create { VipDialogComponent(testId) } }

    // Binding is created by reflection on first access and released when the view lifecycle is destroyed
    private val binding: FragmentTestQuestionBinding by object : Lazy<FragmentTestQuestionBinding> {
        // Holds one binding per view instance and is reset on view destruction, so a recreated
        // view gets a fresh bind instead of stale references.
        private var cachedBinding: FragmentTestQuestionBinding? = null

        override val value: FragmentTestQuestionBinding
            get() {
                // Reading the binding before onCreateView returns, or after the view is gone,
                // throws here instead of binding a null view.
                requireNotNull(view) { "viewBinding on null view" }
                if (cachedBinding == null) {
                    // The observer is added only when a new binding is made, so there is at most
                    // one per view lifecycle. It removes itself when it clears the cache.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cachedBinding = null
                        }
                    })
                    // The generated static bind(View) method is looked up by name and invoked with
                    // a null receiver.
                    val bindMethod = FragmentTestQuestionBinding::class.java.getMethod("bind", View::class.java)
                    cachedBinding = bindMethod.invoke(null, view) as FragmentTestQuestionBinding
                }
                return cachedBinding!!
            }

        override fun isInitialized(): Boolean = cachedBinding != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is registered once per fragment instance. The key must match the one passed to
        // showWithResultKey in onNextClicked, and both go through the parent fragment manager.
        setFragmentResultListener(REPEAT_QUESTION_REQUEST_KEY, ::onDialogResult)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDialogResult(requestKey: String, result: Bundle) {
        // The result bundle carries nothing, so receiving it is the whole signal.
        viewModel.repeatQuestions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes2.fragment_test_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is made for every view, so its contents are rebuilt from the observers
        // below.
        binding.rvAnswers.layoutManager = LinearLayoutManager(context)
        mAdapter = TestAdapter(this)
        binding.rvAnswers.adapter = mAdapter
        viewModel.questionsEvent().observe(viewLifecycleOwner, ::onListChanged)
        viewModel.clearEvent().observe(viewLifecycleOwner, ::onListCleared)
        viewModel.progressEvent().observe(viewLifecycleOwner, ::onVisibilityChanged)
        viewModel.errorEvent().observe(viewLifecycleOwner, ::onErrorChanged)
        // The observers are attached first, then loading starts. This runs on every view creation,
        // so recreating the view requests the questions again.
        viewModel.loadQuestions()
    }

    private fun onListChanged(list: List<Any>?) {
        // A null emission is ignored, and each non-null list is appended through addItems, not
        // swapped in.
        list?.let {
            mAdapter.addItems(it)
        }
    }

    private fun onListCleared(@Suppress("UNUSED_PARAMETER") unit: Void?) {
        mAdapter.clear()
    }

    private fun onVisibilityChanged(isVisible: Boolean?) {
        // A null value counts as hidden.
        binding.popProgressView.setVisible(isVisible == true)
    }

    private fun onErrorChanged(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    override fun onLikeClicked(isLiked: Boolean) {
        viewModel.setLiked(isLiked)
    }

    override fun onNextClicked() {
        // The dialog's result comes back to onDialogResult through the shared request key.
        RepeatTestQuestionDialog().showWithResultKey(parentFragmentManager, null, REPEAT_QUESTION_REQUEST_KEY)
    }

    override fun onAnswerSelected(questionId: Long, answerId: Long) {
        viewModel.selectAnswer(questionId, answerId)
    }

    override fun onPublicChanged(isPublic: Boolean) {
        viewModel.setPublic(isPublic)
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent, so the title view gets no layout params from a container.
        val toolbarTitle = layoutInflater.inflate(LayoutRes2.toolbar_title, null) as TextView
        toolbarTitle.setText(ResourceIds3.TPERSTEST_TEXT)
        return ToolbarConfig(toolbarTitle)
    }

    /**
     * If the target fragment is missing or is not an ApplicationFragment, no result is delivered.
     * The method returns false either way.
     */
    override fun handleBackPressed(): Boolean {
        (targetFragment as? ApplicationFragment)?.deliverActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_UPDATED_TEST, viewModel.updatedTest())
        )
        return false
    }

    companion object {
        /**
         * This is the argument key that testId reads.
         */
        private const val TEST_ID = "TEST_ID_ARG"
        private const val REPEAT_QUESTION_REQUEST_KEY = "REPEAT_QUESTION_REQUEST_KEY"
        private const val EXTRA_UPDATED_TEST = "EXTRA_UPDATED_TEST"
    }
}
