/*
 * The kind picks the click action: kind 0 passes the target and the clicked view to ni5.a. Any
 * other kind opens refill through TransitionManager with the ServiceBuyFragmentBase's activity and
 * a null second argument.
 */
package app.adapters

import android.view.View
import app.transition.TransitionManager
import yads.ni5

class ClickDelegateListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (kind) {
            0 -> {
                ni5.a(target as ni5, p0)
                Unit
            }
            else -> {
                val c = target as services.ServiceBuyFragmentBase
                run {
                    TransitionManager.openRefill(c.activity, null)
                    Unit
                }
            }
        }
    }
}
