/*
 * Opens a FAQ topic from the route's id argument through TransitionManager.openSection, after
 * mapping id 33 to 47 and id 25 to 42.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class FaqTopicLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {
    override fun execute(args: LinkArgumentList) {
        var destinationId = args.getAsInteger("id")
        // Some incoming section ids are replaced by other section ids
        destinationId = when (destinationId) {
            // Any other id, such as 10, passes through unchanged. The title always comes from
            // faq_title.
            33 -> 47
            25 -> 42
            else -> destinationId
        }
        val title = activity.getString(R.string.faq_title)
        handler.service.openSection(activity, title, destinationId)
    }
}
