/*
 * Base fragment that gets a CoreTaborClient lazily through LazyService. It unregisters this
 * fragment's callbacks on every pause and forwards progress visibility to an ApplicationActivity
 * host.
 */
package app.activity.listeners

import androidx.fragment.app.Fragment
import app.links.LazyService
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.CoreTaborClient

abstract class CoreClientFragment : Fragment() {
    val coreClientRef = LazyService(CoreTaborClient::class.java)
    private val coreTaborClient by coreClientRef

    override fun onPause() {
        super.onPause()
        coreTaborClient.unregisterCallbacks(this)
    }

    fun setProgressVisible(visible: Boolean) {
        activity?.let {
            // Any other host, or no activity at all, leaves progress unchanged.
            if (it is ApplicationActivity) {
                it.showProgress(visible)
            }
        }
    }
}
