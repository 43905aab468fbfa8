/*
 * Link action that opens a new feeds fragment (FeedsFragment imported as BestFeedsFragment)
 * through the service and ignores the link arguments.
 */
package app.links

import android.app.Activity
import app.feeds.FeedsFragment as BestFeedsFragment
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class OpenLinkAction
/**
 * Constructor method
 */
    (
        private val appServices: DeepLinkHandler,
        /**
         * Current Activity
         */
        private val activity: Activity,
) : LinkAction {
    override fun execute(argumentList: LinkArgumentList) {
        val repository = appServices.service

        // A fresh fragment instance is created on each execute.
        val emptyStateFragmentUI = BestFeedsFragment()
        repository.openFragment(activity, emptyStateFragmentUI)
    }
}
