package app.links

import android.app.Activity
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Opens password restore with the link's code; uid must be in the link for the route to match, but it is not read.
 */
class ChangePasswordLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {
    override fun execute(args: LinkArgumentList) {
        ServiceLocator.getService(ScreenNavigator::class.java).openRestorePasswordWithCode(activity, args.getAsString("code"))
    }
}
