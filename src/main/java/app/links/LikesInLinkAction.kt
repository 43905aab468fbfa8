package app.links

import android.app.Activity
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Opens the likes tab of the sympathy screen with the users who liked the user.
 */
class LikesInLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {
    override fun execute(args: LinkArgumentList) {
        ServiceLocator.getService(ScreenNavigator::class.java).openIncomingFenbefen(activity)
    }
}
