/*
 * Starts the purchase step from the UI thread by launching SkuDetailsQueryCoroutine in the
 * fragment view's lifecycle scope, passing it the view lifecycle owner, the data source and the
 * activity.
 */
package app.vip2

import androidx.lifecycle.lifecycleScope
import app.fragment.ApplicationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runnable posted to UI thread to initiate the purchase flow via coroutine.
 */
class VipFlowLaunchRunnable(
    private val fragment: ApplicationFragment,
    private val dataSource: VipDataSource
) : Runnable {
    override fun run() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val activity = fragment.requireActivity()
        // Tying the coroutine to the view lifecycle cancels the query if the fragment's view goes
        // away first.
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
