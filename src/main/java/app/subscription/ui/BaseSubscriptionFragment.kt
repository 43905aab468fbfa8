/*
 * Runs a subscription purchase flow by swapping child fragments inside one FrameLayout container.
 * Once subscriptionsFlow delivers data and no child is shown yet, a top screen is placed. Children
 * then report back through two fragment-result keys, and whether the view model holds saved
 * payment cards decides between a card form and a plan-details screen. Purchase outcomes arrive
 * from cloudsResult or, after a 3-D Secure redirect, from onActivityResult; both success paths
 * show a dialog, refresh, call onPurchaseCompleted and finish the activity. The showOnTop flag and
 * the help-visible argument are state shared by back handling and the toolbar.
 */
package app.subscription.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.ProfileListFragment
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.messages.RepositoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import resources.DrawableIds
import resources.LayoutIds
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.Subscription
import app.transition.TransitionManager
import app.services.ScreenNavigator
import app.vip.VipBenefitsFragment

/**
 * Subclasses supply the plans, the three child screens, the title and the flow that triggers the
 * first screen, while this class owns navigation among them.
 */
abstract class BaseSubscriptionFragment : ApplicationFragment() {
    protected val transitionManager by ServiceDelegate(TransitionManager::class.java)
    protected val navigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Set only when the top screen comes from createDefaultFragment. It survives recreation
     * through saved state, and back handling writes it into the arguments so showTopScreen takes
     * the same branch again.
     */
    private var showOnTop = false
    /**
     * A no-op until showDefaultScreen replaces it with the VIP fragment's refreshAction. The help
     * toolbar action runs it.
     */
    private var onBackAction: () -> Unit = {}

    protected val viewModel: CloudsBillingViewModel by viewModels()
    protected abstract val subscriptions: List<Subscription>
    protected abstract fun createFormFragment(plan: Subscription): BaseCardFormFragment
    protected abstract fun createPlanDetailsFragment(plan: Subscription): BaseCardResultFragment
    protected abstract fun createDefaultFragment(): ProfileListFragment
    protected abstract val title: String
    protected abstract fun onPurchaseCompleted()
    protected abstract val subscriptionsFlow: Flow<RepositoryResult<List<Subscription>>>

    private fun findPlanFragment(): BaseCardFormFragment? {
        return childFragmentManager.fragments.filterIsInstance(BaseCardFormFragment::class.java).firstOrNull()
    }

    private fun isPlanFragmentVisible(): Boolean {
        // Every screen change replaces the content of the single container, so the first visible
        // child is taken as the current screen.
        return childFragmentManager.fragments.firstOrNull { it.isVisible } is BaseCardFormFragment
    }

    private fun isFormVisible(): Boolean {
        return childFragmentManager.fragments.firstOrNull { it.isVisible } is BaseCardResultFragment
    }

    /**
     * A missing id, or one that matches no subscription, is ignored. With one or more saved cards
     * the details screen opens; with none, the form opens.
     */
    private fun onPlanSelected(key: String, result: Bundle) {
        val id = result.getString(SELECTED_ID_ARG) ?: return
        val plan = subscriptions.firstOrNull { it.id == id } ?: return
        when (viewModel.paymentCards.isNotEmpty()) {
            true -> openPlanFragment(plan)
            else -> openFormFragment(plan)
        }
    }

    private fun onFormResult(key: String, result: Bundle) {
        // If the bundle holds no Subscription under PLAN_ARG, the transaction is committed with no
        // operations and the current screen stays.
        val plan = result.getSerializable(PLAN_ARG) as? Subscription
        val fragmentManager = childFragmentManager.beginTransaction()
        if (plan != null) fragmentManager.replace(ResourceIds.fragmentContainer, createFormFragment(plan))
        fragmentManager.commit()
    }

    private fun showTopScreen() {
        // Null arguments or a missing ARG_TOP count as false, which leads to the VIP benefits
        // screen.
        val useTopScreen = arguments?.getBoolean(ARG_TOP, false) == true
        if (useTopScreen) {
            showOnTop = true
            val fragmentManager = childFragmentManager.beginTransaction()
            fragmentManager.replace(ResourceIds.fragmentContainer, createDefaultFragment())
            fragmentManager.commit()
        } else {
            showDefaultScreen()
        }
    }

    private fun runBackAction() {
        onBackAction.invoke()
    }

    private fun openFormFragment(plan: Subscription) {
        // The flag is written before the toolbar is handed this fragment, so createToolbarConfig
        // reads false and drops the help action.
        arguments?.putBoolean(ARG_HELP_VISIBLE, false)
        (requireActivity() as ApplicationActivity).setToolbarFragment(this)
        val fragmentManager = childFragmentManager.beginTransaction()
        fragmentManager.replace(ResourceIds.fragmentContainer, createFormFragment(plan))
        fragmentManager.commit()
    }

    private fun openPlanFragment(plan: Subscription) {
        // Same ordering as in openFormFragment: the help flag is cleared before the toolbar is
        // handed this fragment.
        arguments?.putBoolean(ARG_HELP_VISIBLE, false)
        (requireActivity() as ApplicationActivity).setToolbarFragment(this)
        val fragmentManager = childFragmentManager.beginTransaction()
        fragmentManager.replace(ResourceIds.fragmentContainer, createPlanDetailsFragment(plan))
        fragmentManager.commit()
    }

    private fun showDefaultScreen() {
        val vipFragment = VipBenefitsFragment()
        // Keeps a reference to the new fragment's refresh action, so the help button acts on the
        // screen now shown.
        onBackAction = vipFragment.refreshAction
        val fragmentManager = childFragmentManager.beginTransaction()
        fragmentManager.replace(ResourceIds.fragmentContainer, vipFragment)
        fragmentManager.commit()
    }

    protected open val toolbarActions: List<ToolbarAction>
        get() = listOf(ToolbarAction(func = { runBackAction() }, drawable = DrawableIds.helpIcon))

    private fun buildToolbar(showHelp: Boolean): ToolbarConfig {
        val textView = layoutInflater.inflate(LayoutIds.toolbarTitle, null) as TextView
        textView.text = title
        // When help is hidden, the toolbar gets null actions and shows only the title.
        val actions = when (showHelp) {
            true -> toolbarActions
            else -> null
        }
        return ToolbarConfig(content = textView, toolbarActions = actions)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for the payment redirect request are handled here. The cancel branch
        // returns before super, while the success branch falls through to super.
        when {
            requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED -> {
                val message = data?.getStringExtra(MESSAGE_EXTRA)
                if (message != null) {
                    transitionManager.showFragmentMessageSnackbar(this, message)
                }
                return
            }
            requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK -> {
                transitionManager.showFragmentTextDialog(this, StringIds.purchaseSuccess)
                viewModel.refreshAfterDelay()
                onPurchaseCompleted()
                activity?.finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every replace call targets this id, so the view is built in code with that id instead of
        // being inflated.
        return FrameLayout(inflater.context).apply {
            id = ResourceIds.fragmentContainer
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.setFragmentResultListener(SELECTED_PLAN_REQUEST_KEY, viewLifecycleOwner, ::onPlanSelected)
        childFragmentManager.setFragmentResultListener(FORM_REQUEST_KEY, viewLifecycleOwner, ::onFormResult)
        // launchWhenResumed pauses collection while the view is not resumed. The empty-children
        // check keeps later emissions, and children restored after recreation, from being replaced
        // by the top screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            subscriptionsFlow.collectLatest { result ->
                setProgressVisible(result.isLoading)
                if (result.data != null && childFragmentManager.fragments.isEmpty()) {
                    showTopScreen()
                }
            }
        }
        // The view model keeps the saved cards it is handed here, which onPlanSelected and back
        // read.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.paymentCardsState.collect()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.cloudsResult.collectLatest { result ->
                setProgressVisible(result.isLoading)
                val response: CloudsResultData? = result.data
                // The checks below are independent, so one response can both report success and
                // also show a message, open a redirect or report an error.
                when {
                    response?.success.isTrue() -> {
                        transitionManager.showFragmentTextDialog(this@BaseSubscriptionFragment, StringIds.purchaseSuccess)
                        viewModel.refreshAfterDelay()
                        onPurchaseCompleted()
                        activity?.finish()
                    }
                }
                response?.message?.let { message ->
                    transitionManager.showFragmentError(this@BaseSubscriptionFragment, TaborError.makeErrorWithString(message))
                }
                // The redirect screen answers through onActivityResult under REQUEST_CODE.
                response?.redirect?.let { redirect ->
                    navigator.openThreeDSecure(this@BaseSubscriptionFragment, redirect, REQUEST_CODE)
                }
                result.error?.let { error ->
                    transitionManager.showFragmentError(this@BaseSubscriptionFragment, TaborError.wrap(error))
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Falls back to false when there is no saved state.
        showOnTop = savedInstanceState?.getBoolean(ARG_TOP) ?: false
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Defaults to true, so help shows until a plan screen clears the flag.
        val showHelp = arguments?.getBoolean(ARG_HELP_VISIBLE, true) ?: true
        return buildToolbar(showHelp)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_TOP, showOnTop)
    }

    override fun handleBackPressed(): Boolean {
        // Back restores the help action before deciding where to go, because each branch below
        // leads either toward the top screen or out of this fragment.
        arguments?.putBoolean(ARG_HELP_VISIBLE, true)
        (requireActivity() as ApplicationActivity).setToolbarFragment(this)
        if (showOnTop) {
            arguments?.putBoolean(ARG_TOP, true)
        }
        // Returning true means back was consumed here; false lets the caller handle it. For
        // example, with the card form visible and one saved card, the details screen for the
        // form's plan reopens; with no saved cards, the top screen returns.
        return when {
            isFormVisible() -> {
                showTopScreen()
                true
            }
            isPlanFragmentVisible() -> {
                when {
                    viewModel.paymentCards.isEmpty() -> showTopScreen()
                    else -> {
                        // getPlanSubscription may yield null, in which case the top screen is
                        // shown instead.
                        val plan = findPlanFragment()?.getPlanSubscription()
                        if (plan != null) {
                            openPlanFragment(plan)
                        } else {
                            showTopScreen()
                        }
                    }
                }
                true
            }
            else -> false
        }
    }

    companion object {
        private const val ARG_TOP = "ARG_TOP"
        private const val ARG_HELP_VISIBLE = "ARG_HELP_VISIBLE"
        private const val PLAN_ARG = "PLAN_ARG"
        private const val SELECTED_ID_ARG = "SELECTED_ID_ARG"
        private const val MESSAGE_EXTRA = "MESSAGE_EXTRA"
        private const val SELECTED_PLAN_REQUEST_KEY = "SELECTED_PLAN_REQUEST_KEY"
        private const val FORM_REQUEST_KEY = "FORM_REQUEST_KEY"

        // Request code of the payment redirect screen
        private const val REQUEST_CODE = 123
    }
}
