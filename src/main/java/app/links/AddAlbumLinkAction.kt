package app.links

import android.app.Activity
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * Opens the user's own albums, where a new album is added; link arguments are not read.
 */
class AddAlbumLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {
    override fun execute(args: LinkArgumentList) {
        ServiceLocator.getService(ScreenNavigator::class.java).openOwnAlbums(activity)
    }
}
