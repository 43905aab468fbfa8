package authflow

import android.app.Activity
import android.view.View
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator

/**
 * The agreements link of a screen opens the rules of the service.
 */
class AgreementsLinkClickListener(private val activity: Activity) : View.OnClickListener {
    private val navigator by ServiceDelegate(ScreenNavigator::class.java)

    override fun onClick(view: View?) {
        navigator.openRules(activity)
    }
}
