/*
 * Shows one test's questions as a RecyclerView list and sends the user's answers, likes,
 * visibility changes and repeat requests through the view model's repository. onViewCreated binds
 * the list, then connects the view-model LiveData to small type-coded callbacks that fill or clear
 * the adapter, show progress and handle errors. The view binding is built on first access and
 * dropped by a lifecycle observer when the view is destroyed. A repeat goes through
 * RepeatQuestionDialog and a fragment result under one key. On back press the updated test is
 * passed to the target fragment.
 */
package app.test

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.handlers.LikeResultHandler
import app.lambdas.TestArgumentReader
import app.tests.ui2.TestsAdapter
import app.links.LazyService
import app.util.show
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentTestQuestionBinding
import ru.dalmenix.search2.client.commands.PutLikeForTestCommand
import ru.dalmenix.search2.client.commands.PutTestAnswerCommand
import ru.dalmenix.search2.client.commands.PutTestVisibilityCommand
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelStoreProducer
import ru.dalmenix.search2.common.ViewModelFactory
import ru.dalmenix.search2.repositories.PutLikeForTestCallback
import ru.dalmenix.search2.repositories.PutTestAnswerCallback
import ru.dalmenix.search2.repositories.PutTestVisibilityCallback
import app.transition.TransitionManager

class TestQuestionFragment : ApplicationFragment(), TestsAdapter.TestListener {
    /**
     * Accessing this before onViewCreated assigns it throws. The LiveData observers that reach it
     * through the callbacks are registered only after the assignment.
     */
    lateinit var mAdapter: TestsAdapter

    private val mTransition by LazyService(TransitionManager::class.java)
    val testArgument by lazy(TestArgumentReader(1, this))

    /**
     * A ViewModelFactory calls the ViewModelCreator lambda to build the view model. Its store
     * comes from the owner that FragmentOwnerProvider gives, so that provider decides which store
     * holds it.
     */
    val viewModel: TestViewModel by ViewModelCreator(0, this).let { creator ->
        createViewModelLazy(
            TestViewModel::class,
            ViewModelStoreProducer(FragmentOwnerProvider(this)),
            factoryProducer = { ViewModelFactory { creator() } }
        )
    }

    val bindingLazy = BindingLazy()

    /**
     * Caches one binding per view. Reading value with no view, before onCreateView or after the
     * view is destroyed, throws IllegalArgumentException.
     */
    inner class BindingLazy : Lazy<FragmentTestQuestionBinding> {
        var binding: FragmentTestQuestionBinding? = null

        override val value: FragmentTestQuestionBinding
            get() {
                val fragment = this@TestQuestionFragment
                if (fragment.view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                // On the first access for a view, a BindingReleaser is registered on the view
                // lifecycle. It clears the cache on destroy, so the next view gets a fresh binding
                // instead of one tied to a dead view.
                if (binding == null) {
                    val releaser = BindingReleaser(fragment, this)
                    fragment.viewLifecycleOwner.lifecycle.addObserver(releaser)
                    // The binding's static bind method is looked up by its shrunk name.
                    binding = FragmentTestQuestionBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, fragment.view) as FragmentTestQuestionBinding
                }
                return binding!!
            }

        // This is false before the first access and false again once the releaser has cleared the
        // binding.
        override fun isInitialized(): Boolean = binding != null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val listener = RepeatQuestionListener(0, this)
        // The result from RepeatQuestionDialog arrives under the same key that onRepeatTest uses
        // to show it, and RepeatQuestionListener type 0 then sends the repeat-test request.
        setFragmentResultListener(REPEAT_QUESTION_REQUEST_KEY) { requestKey, result ->
            listener(requestKey, result)
        }
    }

    /**
     * The like, answer and visibility handlers share one order of steps: mark the view model as
     * loading, post loading on the repository, build a command with the test id, then send it with
     * a callback that wraps the result handler.
     */
    override fun onLikeChanged(isChecked: Boolean) {
        val model = viewModel
        model.loading.value = true
        val repository = model.repository()
        val id = model.testId
        val callback = LikeResultHandler(model)
        repository.loading.postValue(true)
        val command = PutLikeForTestCommand(id, isChecked)
        val loadCallback = PutLikeForTestCallback(repository, callback, command)
        repository.client.request(repository, command, loadCallback)
    }

    override fun onRepeatTest() {
        show(RepeatQuestionDialog(), parentFragmentManager, REPEAT_QUESTION_REQUEST_KEY)
    }

    /**
     * Both ids go into the command unchanged, and RequestResultHandler handles the reply.
     */
    override fun onAnswerSelected(variantId: Long, answerId: Long) {
        val model = viewModel
        model.loading.value = true
        val repository = model.repository()
        val id = model.testId
        val callback = RequestResultHandler(model)
        repository.loading.postValue(true)
        val command = PutTestAnswerCommand(id, variantId, answerId)
        val loadCallback = PutTestAnswerCallback(repository, callback, command)
        repository.client.request(repository, command, loadCallback)
    }

    /**
     * TestVisibilityArgs passes the requested state to the callback together with the view model.
     */
    override fun onVisibilityChanged(isChecked: Boolean) {
        val model = viewModel
        model.loading.value = true
        val repository = model.repository()
        val id = model.testId
        val callback = TestVisibilityArgs(model, isChecked)
        repository.loading.postValue(true)
        val command = PutTestVisibilityCommand(id, isChecked)
        val loadCallback = PutTestVisibilityCallback(repository, callback, command)
        repository.client.request(repository, command, loadCallback)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.fragment_test_question, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first access here builds the binding and registers its releaser, so this must run
        // after onCreateView has supplied the view.
        bindingLazy.value.answersList.layoutManager = LinearLayoutManager(context)
        mAdapter = TestsAdapter(this)
        bindingLazy.value.answersList.adapter = mAdapter
        val onNewItems = TestListLambda(this, 0)
        // The observers use viewLifecycleOwner, so they stop together with the view, which matches
        // the lifetime of the binding.
        viewModel.newItems.observe(viewLifecycleOwner) { onNewItems(it) }
        val onClearItems = TestSettingsLambda(this, 0)
        viewModel.clearItems.observe(viewLifecycleOwner) { onClearItems(it) }
        val onLoading = TestStateLambda(0, this)
        viewModel.loading.observe(viewLifecycleOwner) { onLoading(it) }
        val onErrorEvent = TestEventLambda(0, this)
        viewModel.errorEvent.observe(viewLifecycleOwner) { onErrorEvent(it) }
        val model = viewModel
        // When a new view is made for a view model that is already loaded, the cached items are
        // sent again through newItems instead of reloading, because the adapter created above
        // starts empty.
        if (model.initialized) {
            model.newItems.value = model.items
            return
        }
        model.initialized = true
        model.load(false)
    }

    override fun handleBackPressed(): Boolean {
        // Without an ApplicationFragment as the target, nothing is delivered. Otherwise the
        // updated test is sent with the target request code.
        val parentFragment = targetFragment as? ApplicationFragment
        if (parentFragment != null) {
            parentFragment.deliverActivityResult(
                targetRequestCode,
                Intent().putExtra("EXTRA_UPDATED_TEST", viewModel.updatedTest)
            )
        }
        // This returns false in every case, so the press is never reported as handled here.
        return false
    }

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val view = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        view.setText(R.string.tests_title)
        return ToolBarConfig(view)
    }

    companion object {
        private const val REPEAT_QUESTION_REQUEST_KEY = "REPEAT_QUESTION_REQUEST_KEY"
    }
}
