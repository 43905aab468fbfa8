/*
 * Presents a plans screen whose list comes from the billing view model's top subscriptions flow.
 * It preselects a weekly, seven-uses plan when nothing is chosen yet, and supplies its own rules
 * text, button caption and profile header.
 */
package ru.dalmenix.search2.activities.top

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ga.Flow
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.clouds.CloudsSubscribePlansFragment
import ru.dalmenix.search2.activities.common.TopSubscriptionHeaderViewHolder
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.RepositoryResult

class CloudsTopSubscribePlansFragment : CloudsSubscribePlansFragment() {
    companion object {
        fun create(): CloudsTopSubscribePlansFragment = CloudsTopSubscribePlansFragment()
    }

    override fun getSubscriptionsFlow(): Flow<RepositoryResult<List<Subscription>>> {
        return cloudsBillingViewModel.topSubscriptionsFlow
    }

    /**
     * Leaves any existing selection untouched; a plan qualifies only with a 7-day period and
     * timesPerPeriod exactly 7, so a null count or a 14-day plan is skipped, and with no match
     * nothing is selected.
     */
    override fun onSetItems(data: List<Subscription>) {
        if (!hasSelected) {
            // Preselect the weekly plan that is used seven times per week
            val selected = data
                .firstOrNull { plan ->
                    plan.period.toStandardDays().days == 7
                            && plan.timesPerPeriod != null
                            && plan.timesPerPeriod == 7
                }
            if (selected != null)
                setSelected(selected.id)
        }
    }

    override fun getRulesText(): CharSequence = getText(R.string.clouds_top_subscribe_rules)

    override fun getBuyButtonCaption(): String =
        getString(R.string.clouds_top_subscribe_button)

    /**
     * Binding uses the view's lifecycle scope, so header work is cancelled when the view is
     * destroyed; other holder types are ignored.
     */
    override val headerBinder: ((RecyclerView.ViewHolder, ProfileData) -> Unit) =
        { holder, data ->
            if (holder is TopSubscriptionHeaderViewHolder)
                holder.setProfileData(viewLifecycleOwner.lifecycleScope, data)
        }

    /**
     * Holders built here always pass the type check in headerBinder.
     */
    override val headerFactory: ((ViewGroup) -> RecyclerView.ViewHolder) =
        { TopSubscriptionHeaderViewHolder(it) }
}
