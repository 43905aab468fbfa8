/*
 * VIP version of the cloud subscription main screen. It points the base screen's subscription list
 * and flow at the billing view model's VIP data, supplies VIP card form and card list fragments
 * for a chosen plan, and sets the toolbar title. A successful purchase opens VIP settings. Once
 * its view exists, the screen watches the owner's profile and leaves for VIP settings when that
 * profile already shows VIP.
 */
package ru.dalmenix.search2.activities.vip

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.clouds.CloudsSubscribeMainFragment
import ru.dalmenix.search2.activities.top.CloudsTopSubscribePlansFragment
import ru.dalmenix.search2.common.CommonProfileViewModel
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.RepositoryResult

class CloudsVipSubscribeMainFragment : CloudsSubscribeMainFragment() {
    private val profileViewModel: CommonProfileViewModel by viewModels()

    override val subscriptionsFlow: Flow<RepositoryResult<List<Subscription>>>
        get() = cloudsBillingViewModel.vipSubscriptionsFlow
    override val subscriptions: List<Subscription>
        get() = cloudsBillingViewModel.vipSubscriptions

    /**
     * Both factories take the chosen plan, so the card form and the card list get the plan the
     * user picked.
     */
    override fun createCloudsSubscribeCardFormFragment(plan: Subscription) = CloudsVipSubscribeCardFormFragment.create(plan)
    override fun createCloudsSubscribeCardListFragment(plan: Subscription) = CloudsVipSubscribeCardListFragment.create(plan)

    override val toolbarText: String
        get() = getString(R.string.vip_status_purchase_title)

    override fun onSuccess() {
        transitionManager.openVipSettings(this)
    }

    override fun createCloudsTopSubscribePlansFragment(): CloudsTopSubscribePlansFragment {
        return CloudsTopSubscribePlansFragment.create()
    }

    /**
     * Calls super first so the base screen's view setup is done before the profile watch starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leave this screen once the owner's profile already has VIP status
        viewLifecycleOwner.lifecycleScope.launch {
            // whenCreated suspends the block whenever the view lifecycle drops below CREATED.
            whenCreated {
                profileViewModel.ownerProfileFlow.collectLatest {
                    if (it.profileInfo.vip) {
                        finish()
                        transitionManager.openVipSettings((requireActivity()))
                        // Cancels the enclosing whenCreated scope, which stops the collection, so
                        // finish and navigation run once and not again on later profile emissions.
                        cancel()
                    }
                }
            }
        }
    }
}
