/*
 * Builds an intent that opens PhotoFullscreenFragment inside a host activity, carrying the
 * fragment class and an empty argument bundle as extras.
 */
package app.state

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.dalmenix.search2.activities.photos.PhotoFullscreenFragment
import ru.dalmenix.search2.activities.support.SupportApplicationActivity
import ru.dalmenix.search2.activities.support.SupportSimpleApplicationActivity

object PhotoFullscreenIntents {
    @JvmStatic
    fun createIntent(context: Context, isAnimated: Boolean): Intent {
        val args = Bundle()
        // isAnimated only chooses the host activity: SupportApplicationActivity when true and
        // SupportSimpleApplicationActivity when false. The extras are the same in both cases.
        return if (isAnimated) {
            Intent(context, SupportApplicationActivity::class.java).apply {
                putExtra("FRAGMENT_CLASS_EXTRA", PhotoFullscreenFragment::class.java)
                putExtra("FRAGMENT_BUNDLE_EXTRA", args)
            }
        } else {
            Intent(context, SupportSimpleApplicationActivity::class.java).apply {
                putExtra("FRAGMENT_CLASS_EXTRA", PhotoFullscreenFragment::class.java)
                putExtra("FRAGMENT_BUNDLE_EXTRA", args)
            }
        }
    }
}
