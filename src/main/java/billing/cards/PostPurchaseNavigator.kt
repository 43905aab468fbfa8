/*
 * Runnable that, once a purchase has completed, closes the card payment screen and routes to the
 * screen matching the purchased target. It reads the shared view model state and sets
 * isCardSelected as a one-shot latch, so repeat runs after success do nothing. The payment screen
 * is taken away first, by popping the back stack or committing a removal, and the fragment visible
 * afterwards decides how Top and Vip continue; Coins opens the payment tabs with history shown.
 */
package billing.cards

import android.os.Bundle

import androidx.fragment.app.commit

import app.fragment.ApplicationFragment
import refill.PaymentTabsFragment
import app.billing.SubscriptionPlansFragment
import ru.dalmenix.search2.activities.top.CloudsTopSubscribeSettingsFragment
import app.vip.VipCloudsSubscribeFragment

class PostPurchaseNavigator(val screen: CloudsCardPaymentFragment) : Runnable {
    override fun run() {
        // Skipped while the screen is not resumed or the manager has saved state, because fragment
        // transactions are not allowed after state is saved.
        if (!screen.isResumed || screen.parentFragmentManager.isStateSaved) return
        val viewModel = screen.viewModel
        if (viewModel.uiState.value.submitStatus != CardPaymentState.SubmitStatus.Completed) return
        // Set before navigating so that a second run of this Runnable returns here instead of
        // navigating twice.
        if (viewModel.isCardSelected) return
        viewModel.isCardSelected = true

        val transitionManager = screen.transitionManager
        val target = viewModel.target
        val activity = screen.requireActivity()
        val fragmentManager = screen.parentFragmentManager
        // With back stack entries present the top entry is popped at once; otherwise the screen
        // itself is removed by a transaction.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
        } else {
            fragmentManager.commit { remove(screen) }
        }
        val visibleFragment = fragmentManager.fragments.lastOrNull { it.isVisible } as? ApplicationFragment

        when (target) {
            is PlanTarget.Top -> {
                val popped = when (visibleFragment) {
                    is SubscriptionPlansFragment -> fragmentManager.popBackStackImmediate(-1, 0)
                    null -> false
                    else -> true
                }
                val settingsFragment = CloudsTopSubscribeSettingsFragment().apply {
                    arguments = Bundle().apply { putBoolean("ARG_SHOW_CONNECTED_MESSAGE", true) }
                }
                transitionManager.openFragment(activity, settingsFragment, fromDeepLink = popped)
            }

            is PlanTarget.Vip -> {
                transitionManager.openVipSettings(activity, true)
                // When no ApplicationFragment remains visible, the hosting activity is finished; a
                // visible VipCloudsSubscribeFragment is refreshed instead.
                if (visibleFragment is VipCloudsSubscribeFragment) {
                    visibleFragment.refresh()
                } else if (visibleFragment == null) {
                    activity.finish()
                }
            }

            is PlanTarget.Coins -> {
                run {
                    val billingFragment = PaymentTabsFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("SHOW_HISTORY", true)
                            putBoolean("AFTER_SUCCESSFUL_PURCHASE", true)
                        }
                    }
                    transitionManager.openFragment(activity, billingFragment)
                }
            }
        }
    }
}
