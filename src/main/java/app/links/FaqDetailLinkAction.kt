/*
 * Link action that opens a single FAQ entry chosen by the link's integer id argument, titled with
 * the faq_title string.
 */
package app.links

import android.app.Activity
import ru.dalmenix.search.R
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class FaqDetailLinkAction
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

        val faqId = argumentList.getAsInteger("id")
        // The title is the same string resource for every entry and is not taken from the link.
        val title = activity.getString(R.string.faq_title)
        repository.openFaqSection(activity, title, faqId)
    }
}
