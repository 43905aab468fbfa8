/*
 * Card-entry payment form for the top subscription: it reuses the cloud subscription form, changes
 * only the buy button caption and the billing call, and sends the entered card details to
 * subscribeTop.
 */
package ru.dalmenix.search2.activities.top

import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.clouds.CloudsSubscribeCardFormFragment
import ru.dalmenix.search2.data.Subscription

class CloudsTopSubscribeCardFormFragment : CloudsSubscribeCardFormFragment() {
    companion object {
        fun create(plan: Subscription): CloudsTopSubscribeCardFormFragment {
            // Stores the plan in the fragment arguments under PLAN_ARG, which Android keeps across
            // fragment recreation.
            return CloudsTopSubscribeCardFormFragment().apply { arguments = bundleOf("PLAN_ARG" to plan) }
        }
    }

    override fun getBuyButtonCaption(): String = getString(R.string.clouds_top_subscribe_button)

    override fun subscribe(
            planId: String,
            number: String,
            expDate: String,
            cvv: String,
            name: String,
            email: String,
            remember: Boolean
    ) {
        cloudsBillingViewModel.subscribeTop(
                planId,
                number,
                expDate,
                cvv,
                name,
                email,
                remember
        )
    }
}
