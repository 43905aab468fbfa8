/*
 * Receives purchase updates from the billing client and forwards each result to the UI thread as a
 * BillingResultRunnable; the purchases list itself is not passed on.
 */
package app.vip2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import app.fragment.ApplicationFragment

/**
 * Callback invoked when purchases are updated — dispatches result on UI thread.
 */
class VipPurchasesUpdatedHandler(
    private val fragment: ApplicationFragment,
    private val dataSource: VipDataSource
) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // requireActivity throws if the fragment is detached when an update arrives.
        val activity = fragment.requireActivity()
        activity.runOnUiThread(BillingResultRunnable(billingResult, dataSource, fragment))
    }
}
