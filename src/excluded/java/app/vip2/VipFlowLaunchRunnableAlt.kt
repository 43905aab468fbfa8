/*
 * VipBillingSetupCallback posts this after billing setup reports OK. It launches
 * SkuDetailsQueryCoroutine in the fragment view's lifecycle scope with the view lifecycle owner,
 * data source and activity.
 */
package app.vip2

import androidx.lifecycle.lifecycleScope
import app.fragment.ApplicationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runnable posted to UI thread to initiate the purchase flow via coroutine (alternative).
 */
class VipFlowLaunchRunnableAlt(
    private val fragment: ApplicationFragment,
    private val dataSource: VipDataSource
) : Runnable {
    override fun run() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // requireActivity throws if the fragment is no longer attached when the posted runnable
        // finally runs.
        val activity = fragment.requireActivity()
        val scope: CoroutineScope = viewLifecycleOwner.lifecycleScope
        val coroutineBlock = SkuDetailsQueryCoroutine(
            viewLifecycleOwner,
            dataSource,
            activity,
            null
        )
        scope.launch(block = coroutineBlock)
    }
}
