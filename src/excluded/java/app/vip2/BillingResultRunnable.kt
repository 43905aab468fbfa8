/*
 * Handles a billing flow result on the UI thread. When the response code is OK, it launches
 * PurchasesUpdatedCoroutine in the fragment view's lifecycle scope; any other code does nothing
 * here.
 */
package app.vip2

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import app.fragment.ApplicationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vipviewmodel.PurchasesUpdatedCoroutine

/**
 * Runnable posted to UI thread to handle result of billing flow.
 */
class BillingResultRunnable(
    private val billingResult: BillingResult,
    private val dataSource: VipDataSource,
    private val fragment: ApplicationFragment
) : Runnable {
    override fun run() {
        // Only an OK result starts follow-up work, so cancelled or failed flows end quietly in
        // this runnable.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            val activity = fragment.requireActivity()
            // The view lifecycle scope cancels the launched coroutine once the fragment's view is
            // destroyed.
            val scope: CoroutineScope = viewLifecycleOwner.lifecycleScope
            val coroutineBlock = PurchasesUpdatedCoroutine(activity, null)
            scope.launch(block = coroutineBlock)
        }
    }
}
