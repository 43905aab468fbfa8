/*
 * Lists the VIP subscription plans. It supplies rules text, the buy caption and the VIP
 * subscriptions flow. It adds a Compose-backed header row that is bound to profile data, and it
 * picks the monthly plan as the default.
 */
package ru.dalmenix.search2.activities.vip

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.clouds.CloudsSubscribePlansFragment
import ru.dalmenix.search2.activities.common.VipSubscriptionHeaderViewHolder
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.RepositoryResult

/**
 * Clouds subscription plans fragment
 * It shows the list of VIP subscription plans
 */
class CloudsVipSubscribePlansFragment : CloudsSubscribePlansFragment() {
    override val rulesText: CharSequence get() = getText(R.string.clouds_vip_subscribe_rules)
    override val buyButtonCaption: String get() = getString(R.string.base_buy_vip)

    override val subscriptionsFlow: Flow<RepositoryResult<List<Subscription>>>
        get() = cloudsBillingViewModel.vipSubscriptionsFlow

    /**
     * Binds only when the holder is a VipSubscriptionHeaderViewHolder. Any other holder type is
     * left unbound.
     */
    override val headerBinder: (RecyclerView.ViewHolder, ProfileData) -> Unit = { h, p ->
        (h as? VipSubscriptionHeaderViewHolder)?.bind(p)
    }

    /**
     * The header view is a new ComposeView made from the parent's context, not inflated from a
     * layout.
     */
    override val headerFactory: (ViewGroup) -> RecyclerView.ViewHolder = {
        val context: Context = it.context
        val view = ComposeView(context)
        VipSubscriptionHeaderViewHolder(view)
    }

    override fun onSetItems(data: List<Subscription>) {
        // Skipped once a plan is selected, so later list emissions keep the user's choice.
        if (!hasSelected) {
            // Default pick is the first plan lasting one month. For plans of 12, 1 and 3 months,
            // the 1-month one is selected. If there is none, nothing is selected.
            val subscription = data.firstOrNull { it.period.months == 1 }
            if (subscription != null) {
                setSelected(subscription.id)
            }
        }
    }
}
