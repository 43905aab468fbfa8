package feeds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import faq.ui.FaqSectionsFragment
import ru.dalmenix.search2.activities.support.SupportApplicationActivity
import ru.dalmenix.search2.activities.support.SupportSimpleApplicationActivity

interface FeedActions {

    companion object {
        /**
         * The FAQ sections hosted in the support activity: the full one in single-activity mode,
         * the simple one otherwise, as TransitionManager.startFragmentActivity chooses its hosts.
         */
        fun createIntent(activity: Activity, singleActivityMode: Boolean): Intent {
            val intent = if (singleActivityMode) {
                Intent(activity, SupportApplicationActivity::class.java)
            } else {
                Intent(activity, SupportSimpleApplicationActivity::class.java)
            }
            intent.putExtra("FRAGMENT_CLASS_EXTRA", FaqSectionsFragment::class.java)
            intent.putExtra("FRAGMENT_BUNDLE_EXTRA", Bundle())
            return intent
        }
    }
}
