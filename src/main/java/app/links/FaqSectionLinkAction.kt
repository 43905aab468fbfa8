/*
 * Opens a FAQ section from the route's id argument, titled with the faq_title string. Seven listed
 * ids are first swapped for other section ids.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class FaqSectionLinkAction(val handler: DeepLinkHandler, val activity: Activity) : LinkAction {

    override fun execute(args: LinkArgumentList) {
        var destinationId = args.getAsInteger("id")
        // Some incoming section ids are replaced by other section ids
        destinationId = when (destinationId) {
            // For example, id 217 opens section 390, while an id not in the list, such as 100,
            // passes through unchanged.
            217 -> 390
            216 -> 392
            304 -> 391
            277 -> 460
            265 -> 452
            176 -> 361
            133 -> 355
            else -> destinationId
        }
        val title = activity.getString(R.string.faq_title)
        handler.service.openFaqSection(activity, title, destinationId)
    }
}
