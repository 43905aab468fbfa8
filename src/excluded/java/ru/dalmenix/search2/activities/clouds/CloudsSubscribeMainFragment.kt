/*
 * Runs a subscription purchase flow inside one FrameLayout container, swapping child fragments
 * between a plans screen, a saved-card list and a card form. Child fragments report their choices
 * as fragment results, and the host picks the next screen from whether the billing view model
 * holds saved cards. While resumed, two flows are collected: subscription data shows the plans
 * screen once, and billing results drive success handling, error dialogs or a 3-D Secure redirect
 * whose outcome returns through onActivityResult. Flags kept in the arguments bundle tell toolbar
 * rebuilding whether to show the help action and tell back navigation which plans screen to
 * restore.
 */
package ru.dalmenix.search2.activities.clouds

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

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.application.ApplicationActivity
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.top.CloudsTopSubscribePlansFragment
import ru.dalmenix.search2.activities.vip.VipBenefitsFragment
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.repositories.RepositoryResult
import app.transition.TransitionManager

/**
 * Subclasses supply the plan list, the loading flow, the toolbar text, the success hook and
 * factories for each child screen.
 */
abstract class CloudsSubscribeMainFragment : ApplicationFragment() {
    /**
     * Изначальный список подписок о которых вернуть результат
     */
    protected abstract val subscriptions: List<@JvmSuppressWildcards Subscription>
    /**
     * Its loading state drives the overlay, and its first emission carrying data shows the plans
     * screen.
     */
    protected abstract val subscriptionsFlow: Flow<RepositoryResult<List<@JvmSuppressWildcards Subscription>>>
    protected abstract val toolbarText: String
    protected abstract fun onSuccess()
    protected abstract fun createCloudsSubscribeCardListFragment(
        plan: Subscription
    ): CloudsSubscribeCardListFragment

    protected abstract fun createCloudsSubscribeCardFormFragment(
        plan: Subscription
    ): CloudsSubscribeCardFormFragment

    /**
     * Set to true only by the top branch of showPlansFragment and restored from saved state, so
     * back navigation can return to the top plans screen.
     */
    private var isTopFragment = false

    /**
     * Looks at every child, visible or not, and gives null when no form is attached; back
     * navigation reads the plan from it.
     */
    private val formFragment: CloudsSubscribeCardFormFragment?
        get() = childFragmentManager.fragments
            .filterIsInstance<CloudsSubscribeCardFormFragment>()
            .firstOrNull()

    /**
     * Возвращает истину, если первым видимым является фрагмент выбора карт
     */
    private val isCardsFragmentVisible: Boolean
        get() = childFragmentManager.fragments.firstOrNull { it.isVisible } is CloudsSubscribeCardListFragment

    /**
     * Возвращает истину, если первым видимым является фрагмент добавления карты
     */
    private val isFormFragmentVisible: Boolean
        get() = childFragmentManager.fragments.firstOrNull { it.isVisible } is CloudsSubscribeCardFormFragment

    protected val cloudsBillingViewModel: CloudsBillingViewModel by viewModels()
    val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Хендлер нажатия на help иконку
     */
    var helpClickListener: () -> Unit = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The selected id is resolved against subscriptions, not against the flow's data; a
        // missing or unknown id ends the listener silently. For example, when savedCards is
        // non-empty the card list opens, otherwise the form opens.
        childFragmentManager.setFragmentResultListener(
            "SELECTED_PLAN_REQUEST_KEY",
            viewLifecycleOwner
        )
        { _, result ->
            val selectedPlanId = result.getString("SELECTED_ID_ARG") ?: return@setFragmentResultListener
            val selectedPlan = subscriptions.find { it.id == selectedPlanId }
                ?: return@setFragmentResultListener
            if (cloudsBillingViewModel.savedCards.isNotEmpty()) {
                showCardsFragment(selectedPlan)
            } else {
                showFormFragment(selectedPlan)
            }
        }

        // The transaction is committed even when PLAN_ARG is absent or not a Subscription, and in
        // that case it replaces nothing.
        childFragmentManager.setFragmentResultListener("FORM_REQUEST_KEY", viewLifecycleOwner)
        { _, result ->
            childFragmentManager.beginTransaction().apply {
                (result.getSerializable("PLAN_ARG") as? Subscription)?.let {
                    replace(
                        R.id.clouds_fragment,
                        createCloudsSubscribeCardFormFragment(it)
                    )
                }
            }.commit()
        }
        // Collection pauses while the view is not resumed, and collectLatest drops unfinished
        // handling of an older value when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            subscriptionsFlow.collectLatest {
                setLoadingOverlayViewVisibility(it.isLoading)
                // The empty-children check means later emissions, and children restored after
                // recreation, are never replaced by the plans screen.
                if (it.data != null && childFragmentManager.fragments.isEmpty()) {
                    showPlansFragment()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            cloudsBillingViewModel.resultFlow.collectLatest { result ->
                setLoadingOverlayViewVisibility(result.isLoading)

                val value = result.data
                // These checks are not exclusive, so one result can both finish the activity and
                // show an error or redirect.
                if (isTrue(value?.success)) {
                    transitionManager.openMessageNotify(
                        this@CloudsSubscribeMainFragment,
                        R.string.balance_subscription_success
                    )
                    cloudsBillingViewModel.refreshCloudPaymentSubscriptions()
                    onSuccess()
                    activity?.finish()
                }

                if (value?.message != null) {
                    transitionManager.openTaborError(
                        this@CloudsSubscribeMainFragment,
                        TaborError.makeErrorWithString(value.message)
                    )
                }

                // The redirect opens a web page under WEB_3DS_REQUEST_CODE, and the outcome
                // arrives in onActivityResult.
                if (value?.redirect != null) {
                    transitionManager.openWeb3DSUrl(
                        this@CloudsSubscribeMainFragment,
                        value.redirect,
                        WEB_3DS_REQUEST_CODE
                    )
                }

                // This is the repository-level failure, separate from a message carried in the
                // result data.
                if (result.error != null) {
                    transitionManager.openTaborError(
                        this@CloudsSubscribeMainFragment,
                        TaborError.wrap(result.error)
                    )
                }
            }
        }
    }

    /**
     * Показывает фрагмент выбора карты
     */
    private fun showCardsFragment(selectedPlan: Subscription) {
        // Writing false to the arguments before rebuilding the toolbar makes
        // onCreateToolBarContent drop the help action; with no arguments the write is skipped and
        // help stays visible.
        arguments?.putBoolean(ARG_HELP_VISIBLE, false)
        (requireActivity() as ApplicationActivity).setToolBarFromFragment(this)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.clouds_fragment,
                createCloudsSubscribeCardListFragment(selectedPlan)
            )
            .commit()
    }

    /**
     * Показывает фрагмент добавления карты
     */
    private fun showFormFragment(selectedPlan: Subscription) {
        arguments?.putBoolean(ARG_HELP_VISIBLE, false)
        (requireActivity() as ApplicationActivity).setToolBarFromFragment(this)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.clouds_fragment,
                createCloudsSubscribeCardFormFragment(selectedPlan)
            )
            .commit()
    }

    /**
     * Показывает фрагмент покупки подписки
     * через TaborClouds или VIP-Clouds
     */
    fun showPlansFragment() {
        // ARG_TOP comes from the arguments, which onBackPressed sets again from isTopFragment.
        if (arguments?.getBoolean(ARG_TOP, false) == true) {
            isTopFragment = true
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.clouds_fragment,
                    createCloudsTopSubscribePlansFragment()
                )
                .commit()
        } else {
            showVipCloudsSubscribeFragment()
        }
    }

    /**
     * Показывает фрагмент покупки подписки VIP-Clouds
     */
    private fun showVipCloudsSubscribeFragment() {
        val cloudsFragment = VipBenefitsFragment()
        // The toolbar help action calls whatever listener is stored at tap time, so copying it
        // here routes taps to the new benefits screen.
        helpClickListener = cloudsFragment.helpClickListener
        childFragmentManager.beginTransaction()
            .replace(R.id.clouds_fragment, cloudsFragment)
            .commit()
    }

    /**
     * The text view is inflated with no parent, and actions are null when help is hidden.
     */
    private fun toolBarConfig(toolbarActions: Boolean = true): ToolBarConfig {
        return ToolBarConfig(
            content = (layoutInflater.inflate(
                R.layout.toolbar_text,
                null
            ) as TextView).also { it.text = toolbarText },
            actions = if (toolbarActions) createToolbarActions() else null
        )
    }

    /**
     * Open so subclasses can replace the single help action.
     */
    protected open fun createToolbarActions(): List<ToolBarAction> = listOf(
        ToolBarAction(
            iconRes = R.drawable.ic_help,
            onAction = {
                helpClickListener()
            }
        )
    )

    /**
     * Help visibility is switched back on and the toolbar rebuilt before the visible child is
     * checked, even when the method then returns false and leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        arguments?.putBoolean(ARG_HELP_VISIBLE, true)
        (requireActivity() as ApplicationActivity).setToolBarFromFragment(this)
        if (isTopFragment) {
            arguments?.putBoolean(ARG_TOP, true)
        }
        when {
            // Only the first visible child is checked, so the card list leads back to the plans
            // screen.
            isCardsFragmentVisible -> {
                showPlansFragment()
                return true
            }
            isFormFragmentVisible -> {
                if (cloudsBillingViewModel.savedCards.isEmpty()) {
                    showPlansFragment()
                    return true
                }
                // With saved cards the form returns to the card list for its own plan, and falls
                // back to plans if the form or its plan is null.
                formFragment?.plan?.let { showCardsFragment(it) } ?: showPlansFragment()
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Every child transaction targets R.id.clouds_fragment, so this container must carry that id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(inflater.context).also { it.id = R.id.clouds_fragment }

    /**
     * Help defaults to visible when there are no arguments or the key is unset.
     */
    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        return toolBarConfig(
            arguments?.getBoolean(ARG_HELP_VISIBLE, true) ?: true
        )
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled 3-D Secure page may carry a message to show; returning here skips the super
        // call.
        if (requestCode == WEB_3DS_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            data?.getStringExtra("MESSAGE_EXTRA")?.let {
                transitionManager.openMessageNotify(this, it)
            }
            return
        }
        // Mirrors the success branch of the result flow; other request codes reach super
        // unchanged.
        if (requestCode == WEB_3DS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            transitionManager.openMessageNotify(
                this,
                R.string.balance_subscription_success
            )
            cloudsBillingViewModel.refreshCloudPaymentSubscriptions()
            onSuccess()
            activity?.finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The same key is used in the arguments and in saved state.
        outState.putBoolean(ARG_TOP, isTopFragment)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On first creation there is no saved state, so the flag starts as false.
        isTopFragment = savedInstanceState?.getBoolean(ARG_TOP) ?: false
    }

    protected abstract fun createCloudsTopSubscribePlansFragment(): CloudsTopSubscribePlansFragment

    companion object {
        /**
         * Matches the 3-D Secure web page launched from the result flow.
         */
        const val WEB_3DS_REQUEST_CODE = 123
        const val ARG_HELP_VISIBLE = "ARG_HELP_VISIBLE"
        const val ARG_TOP = "ARG_TOP"
    }
}
