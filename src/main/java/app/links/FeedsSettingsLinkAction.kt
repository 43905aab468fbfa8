/*
 * Link action that starts FeedsSettingsActivity from the current activity; it uses neither the
 * link arguments nor appServices.
 */
package app.links

import android.app.Activity
import android.content.Intent
import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class FeedsSettingsLinkAction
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
        // The explicit intent carries no extras or flags.
        activity.startActivity(
                Intent(activity, FeedsSettingsActivity::class.java)
        )
    }
}
