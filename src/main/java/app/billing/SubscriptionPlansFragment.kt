/*
 * Hosts the plan purchase flow: a plan list by default, and a card entry form or a saved-card
 * screen for a plan, all fed by the view model's subscriptions. On view creation it refreshes
 * cloud payment subscriptions. If the top tier is then available for settings, it closes itself
 * and opens theme settings instead. The toolbar help button opens an info dialog, and a completed
 * purchase closes the screen.
 */
package app.billing

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.delegates.ServiceDelegate
import app.fragment.ToolbarAction
import app.subscription.ui.BaseSubscriptionFragment
import kotlinx.coroutines.launch
import resources.R
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.dialogs.InfoDialogFragment
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import app.messages.RepositoryResult
import kotlinx.coroutines.flow.Flow

final class SubscriptionPlansFragment : BaseSubscriptionFragment() {
    /**
     * Repository obtained through ServiceDelegate and used only by the startup check in
     * onViewCreated.
     */
    private val cloudsBillingRepository: CloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)

    override fun createFormFragment(plan: Subscription): CardEntryFragment {
    return CardEntryFragment.newInstance(plan)
}

    override fun createPlanDetailsFragment(plan: Subscription): CardSelectFragment {
    return CardSelectFragment.newInstance(plan)
}

    override val toolbarActions: List<ToolbarAction>
        get() = listOf(
            ToolbarAction(
                R.drawable.dropdown_help_fortop,
                { showTopCloudsDialog() },
            ),
        )

    override val subscriptions: List<Subscription> get() = viewModel.subscriptions
    override val subscriptionsFlow: Flow<RepositoryResult<List<Subscription>>>
        get() = viewModel.subscriptionsState

    override val title: String
        get() = getString(R.string.subscriptions_buy_plans)

    override fun onPurchaseCompleted() {
    popOrFinish()
}

    override fun createDefaultFragment(): ProfileListFragment {
    return ProfileListFragment.newInstance()
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the check is cancelled when the view is destroyed;
        // whenCreated waits until the lifecycle reaches CREATED.
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                cloudsBillingRepository.refreshCloudPaymentSubscriptions()
                // Read after the refresh so the check uses the updated subscription data.
                if (cloudsBillingRepository.quasaViaSubscriptionsData().top.availableForSettings) {
                    popOrFinish()
                    navigator.openThemeSettings(this@SubscriptionPlansFragment)
                }
            }
        }
    }

    private fun showTopCloudsDialog() {
        val dialog = InfoDialogFragment.create(InfoDialogFragment.DialogType.SEARCH_TOP_CLOUDS)
        // Shown with the parent's fragment manager and no tag.
        dialog.show(parentFragmentManager, null)
    }
}
