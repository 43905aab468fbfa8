/*
 * Link action that ignores its arguments and, like the help and settings actions, calls openRefill
 * with the current activity and null.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class SupportLinkAction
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
        appServices.service.openRefill(activity, null)
    }
}
