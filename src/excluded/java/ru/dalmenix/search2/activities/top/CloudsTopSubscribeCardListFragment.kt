/*
 * Card list variant of the cloud subscription screen for the top plan: it swaps the buy button
 * caption and sends the plan id and the card data passed in to subscribeTop.
 */
package ru.dalmenix.search2.activities.top

import androidx.core.os.bundleOf
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.clouds.CloudsSubscribeCardListFragment
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.Subscription

class CloudsTopSubscribeCardListFragment : CloudsSubscribeCardListFragment() {
    companion object {
        fun create(plan: Subscription): CloudsTopSubscribeCardListFragment {
            // Uses the same PLAN_ARG argument key as the card form variant.
            return CloudsTopSubscribeCardListFragment().apply { arguments = bundleOf("PLAN_ARG" to plan) }
        }
    }

    override fun getBuyButtonCaption(): String = getString(R.string.clouds_top_subscribe_button)

    override fun subscribe(planId: String, cardData: PaymentCardData) {
        cloudsBillingViewModel.subscribeTop(planId, cardData)
    }
}
