/*
 * Fills the base plan list from the billing view model's subscriptionsState and shows each item in
 * a TopSubscriptionHeaderViewHolder. When a plan list arrives and nothing is chosen yet, it
 * preselects one plan.
 */
package app.billing

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list2.TopSubscriptionHeaderViewHolder
import app.subscription.ui.BaseSubscriptionListFragment
import resources.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import app.messages.RepositoryResult
import kotlinx.coroutines.flow.Flow

class ProfileListFragment : BaseSubscriptionListFragment() {
    override fun getEmptyStateMessage(): CharSequence =
        getText(R.string.subscription_not_available_plans_message)

    override fun showPlans(data: List<Subscription>) {
        // Skipped once a plan is selected, so a newly arrived list does not override the existing
        // choice.
        if (!hasSelectedId()) {
            // Preselect the 7-day plan that is charged 7 times per period
            data.firstOrNull { it.period.toStandardDays().days == 7 && it.timesPerPeriod == 7 }?.let {
                // For example, a plan of 7 days with timesPerPeriod 7 is picked and a 30-day plan
                // is not; with no match the selection stays empty.
                setSelectedId(it.id)
            }
        }
    }

    override fun getPlansFlow(): Flow<RepositoryResult<List<Subscription>>> =
        cloudsBillingViewModel.subscriptionsState

    override val subscriptionTitle: String
        get() = getString(R.string.subscriptions_card_submit_button)

    override val viewHolderFactory: (ViewGroup) -> RecyclerView.ViewHolder =
        { parent ->
            TopSubscriptionHeaderViewHolder(parent)
        }

    override val itemBinder: (RecyclerView.ViewHolder, ProfileData) -> Unit =
        { holder, item ->
            (holder as? TopSubscriptionHeaderViewHolder)?.bind(viewLifecycleOwner.lifecycleScope, item)
        }

    companion object {
        fun newInstance(): ProfileListFragment {
            return ProfileListFragment()
        }
    }
}
