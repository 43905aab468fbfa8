/*
 * Subscription screen for VIP plans. It feeds the base screen the view model's active
 * subscriptions, both as a list and as a result flow, and builds the new-card form or saved-card
 * fragment for a chosen plan. Apart from the purchase callback, it watches the profile and
 * switches to the VIP screen as soon as the profile reports VIP status.
 */
package app.vip

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.billing.ProfileListFragment
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.messages.RepositoryResult
import app.paging.ProfileViewModel
import resources.ResourceIds3
import ru.dalmenix.search2.data.Subscription
import app.subscription.ui.BaseSubscriptionFragment
import kotlinx.coroutines.flow.Flow

class SubscriptionFragment : BaseSubscriptionFragment() {

    private val profileViewModel: ProfileViewModel by viewModels()

    override fun createDefaultFragment(): ProfileListFragment =
        ProfileListFragment.newInstance()

    override val subscriptions: List<Subscription>
        get() = viewModel.activeSubscriptions

    override val subscriptionsFlow: Flow<RepositoryResult<List<Subscription>>>
        get() = viewModel.activeSubscriptionsState

    override val title: String
        get() = getString(ResourceIds3.subscription_page_title)

    override fun onPurchaseCompleted() {
        // A finished purchase opens VIP settings, while the profile watcher below opens the VIP
        // screen instead.
        transitionManager.openVipSettings(requireActivity(), true)
    }

    override fun createFormFragment(plan: Subscription): CardSubscriptionFragment =
        CardSubscriptionFragment.newInstance(plan)

    override fun createPlanDetailsFragment(plan: Subscription): SavedCardSubscriptionFragment =
        SavedCardSubscriptionFragment.newInstance(plan)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                // Leaves this screen once the profile has VIP status
                profileViewModel.profile.collectLatest { data ->
                    if (data.profileInfo.vip) {
                        popOrFinish()
                        navigator.openVip(requireActivity())
                        // Cancels the whenCreated scope, which ends collection so later profile
                        // emissions cannot pop the screen or open VIP a second time.
                        cancel()
                    }
                }
            }
        }
    }
}
