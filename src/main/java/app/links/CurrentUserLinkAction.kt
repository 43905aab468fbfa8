/*
 * Link action that opens the profile section of the signed-in user and ignores the link's
 * arguments.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList
import ru.dalmenix.search2.dao.CurrentProfileProvider
import ru.dalmenix.search2.utils.utils.ServiceLocator

class CurrentUserLinkAction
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
        // The user id comes from the current profile, looked up through ServiceLocator each time
        // the action runs, not from the link.
        val userId = ServiceLocator.getService(CurrentProfileProvider::class.java).loadCurrentProfile().id

        repository.openUserProfileSection(activity, userId)
    }
}
