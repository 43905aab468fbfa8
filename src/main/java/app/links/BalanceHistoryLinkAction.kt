/*
 * Handles a balance-history link by opening PaymentTabsFragment through the handler's
 * TransitionManager, with SHOW_HISTORY set to true and AFTER_SUCCESSFUL_PURCHASE set to false. The
 * route's arguments are not read.
 */
package app.links

import android.app.Activity
import android.os.Bundle
import refill.PaymentTabsFragment
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class BalanceHistoryLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {

    override fun execute(args: LinkArgumentList) {
        handler.service.openFragment(activity, PaymentTabsFragment().apply {
            arguments = Bundle().also {
                it.putBoolean("SHOW_HISTORY", true)
                it.putBoolean("AFTER_SUCCESSFUL_PURCHASE", false)
            }
        })
    }
}
