/*
 * Link action that opens the photos of the profile named by the link's long profileId argument.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class ProfileLinkAction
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

        val profileId = argumentList.getAsLong("profileId")

        // Every link passes true as the third openProfilePhotos argument.
        repository.openProfilePhotos(activity, profileId, true)
    }
}
