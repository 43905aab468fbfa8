/*
 * Link action that starts EmailConfirmationActivity and passes the email_code link argument as the
 * EMAIL_CODE_EXTRA extra.
 */
package app.links

import android.app.Activity
import android.content.Intent
import ru.dalmenix.search2.activities.settings.email_changing.EmailConfirmationActivity
import ru.dalmenix.search2.utils.link_router.LinkAction
import ru.dalmenix.search2.utils.link_router.LinkArgumentList

class EmailConfirmationLinkAction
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
        // The code is read as a string and forwarded unchanged, so the activity has to read the
        // same extra key.
        val code  = argumentList.getAsString("email_code")
        val intent = Intent(activity, EmailConfirmationActivity::class.java)
        intent.putExtra("EMAIL_CODE_EXTRA", code)
        activity.startActivity(intent)
    }
}
