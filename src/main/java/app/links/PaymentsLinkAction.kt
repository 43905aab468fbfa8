/*
 * Opens the refill screen through the handler's TransitionManager with a null second argument; the
 * link's arguments are not used.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class PaymentsLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {

    override fun execute(args: LinkArgumentList) {
        handler.service.openRefill(activity, null)
    }
}
