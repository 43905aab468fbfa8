/*
 * Shows the result of a test a user passed. The view model is stored in the
 * FragmentOwnerProvider's store and built from IndexedSupplier. On the first view it sends a
 * GetUserPassedTestCommand through the tests repository. Four view-model events are observed with
 * the view lifecycle owner, so those observers end with the view. The binding is made on first
 * access and cleared by BindingReleaser when the view is destroyed.
 */
package app.feed.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.FragmentUserTestResultBinding
import app.call.ui.IndexedSupplier
import app.call.ui.IndexedUserIdProvider
import app.links.LazyService
import app.overlay.ActionDispatcher
import app.test.PhotoListItems
import app.transition.TransitionManager
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.GetUserPassedTestCommand
import app.paging.FragmentOwnerProvider
import ru.dalmenix.search2.common.OwnerFactory
import ru.dalmenix.search2.repositories.UserPassedTestCallback

class TestResultFragment : ApplicationFragment() {
    /**
     * mTransition delegates to this LazyService, and ClickHandler reads it on click.
     */
    private val transitionDelegate = LazyService<TransitionManager>(TransitionManager::class.java)
    val mTransition: TransitionManager by transitionDelegate

    /**
     * Kotlin's lazy runs the IndexedUserIdProvider initializer once, on the first read of value.
     */
    @JvmField
    val lazyHost = lazy(IndexedUserIdProvider(1, this))

    /**
     * DialogClickListener reads this value and expects a Number.
     */
    val lazyUserId = lazy(ActionDispatcher(2, this))
    /**
     * The supplier's result is cast to ViewModel, so any other object throws when the view model
     * is first created.
     */
    private val viewModelProvider by createViewModelLazy(
        TestResultViewModel::class,
        { FragmentOwnerProvider(this).invoke().viewModelStore },
        { OwnerFactory { IndexedSupplier(2, this).invoke() as ViewModel } }
    )

    /**
     * Public so BindingReleaser can clear cachedBinding.
     */
    val binding = BindingHolder()

    /**
     * A Lazy that binds once per view; isInitialized reports only whether a binding is cached.
     */
    inner class BindingHolder : Lazy<FragmentUserTestResultBinding> {
        var cachedBinding: FragmentUserTestResultBinding? = null

        override fun isInitialized(): Boolean {
            return cachedBinding != null
        }

        override fun getValue(): FragmentUserTestResultBinding {
            val theView = view
            // Reading the binding before onCreateView returns a view, or after the view is gone,
            // throws.
            if (theView == null) throw IllegalArgumentException("viewBinding on null view")
            var bb = cachedBinding
            if (bb == null) {
                // One releaser is added per cached binding, on the lifecycle whose destruction
                // clears it.
                viewLifecycleOwner.lifecycle.addObserver(BindingReleaser(this@TestResultFragment, this))
                // The binding's static factory method is looked up reflectively by its name
                bb = FragmentUserTestResultBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, theView) as FragmentUserTestResultBinding
                cachedBinding = bb
            }
            return bb
        }
    }

    override fun createToolBarConfig(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated with no parent, so the root's layout params from a container are not applied.
        val textView = layoutInflater.inflate(R.layout.toolbar2_text, null) as TextView
        textView.setText(R.string.tests_title)
        return ToolBarConfig(textView)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_user_test_result, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reading the delegate creates or fetches the view model, which outlives this view.
        val viewModel = viewModelProvider
        // Each new view registers these observers again, and the old ones are removed when the old
        // view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, SwitchObserver(0, this))
        viewModel.errors.observe(viewLifecycleOwner, PostErrorObserver(0, this))
        viewModel.title.observe(viewLifecycleOwner, ValueObserver(0, this))
        viewModel.subtitle.observe(viewLifecycleOwner, PostTextObserver(0, this))
        // loaded lives on the view model, so a recreated view skips the request.
        if (viewModel.loaded) {
            viewModel.title.j(viewModel.title.e())
            viewModel.subtitle.j(viewModel.subtitle.e())
        } else {
            // Set before sending, so a second onViewCreated during loading does not send the
            // command again.
            viewModel.loaded = true
            viewModel.loading.j(true)
            val repo = viewModel.mTestsRepo
            val callback = PhotoListItems(viewModel)
            repo.loadingState.l(true)
            val cmd = GetUserPassedTestCommand(viewModel.userId, viewModel.testId)
            // The view model reaches the repository callback only through PhotoListItems.
            repo.client.request(repo, cmd, UserPassedTestCallback(repo, callback, cmd))
        }

        // The first binding.value here creates this view's binding and registers its releaser.
        binding.value.goToTests.root.setOnClickListener(ClickHandler(this, 0))
        binding.value.tvGoToTest.setOnClickListener(DialogClickListener(this, 0))
    }
}
