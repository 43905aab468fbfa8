package app.links

import android.app.Activity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

/**
 * The "type=yd" query only picks this route. It opens the same refill screen as
 * PaymentsLinkAction, with null.
 */
class YDPaymentLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {
    override fun execute(args: LinkArgumentList) {
        handler.service.openRefill(activity, null)
    }
}
