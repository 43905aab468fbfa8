package app.links

import android.app.Activity
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Opens the list of ignored users; link arguments are not read.
 */
class IgnoreListLinkAction(val handler: DeepLinkHandler, val activity: Activity, type: String) : LinkAction {
    override fun execute(args: LinkArgumentList) {
        ServiceLocator.getService(ScreenNavigator::class.java).openBlacklist(activity)
    }
}
