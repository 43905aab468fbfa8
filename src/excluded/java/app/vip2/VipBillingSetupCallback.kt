package app.vip2

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import app.fragment.ApplicationFragment

/**
 * Callback lambda invoked after billing client is set up.
 * Either launches purchase flow on UI thread or shows error.
 */
class VipBillingSetupCallback(
    private val fragment: ApplicationFragment,
    private val dataSource: VipDataSource
) : (BillingResult) -> Unit {
    override fun invoke(billingResult: BillingResult) {
        Log.d(
            "VipDataSource",
            "billing setup finished ${billingResult.responseCode} ${billingResult.debugMessage}"
        )
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Throws IllegalStateException if the fragment was detached before setup finished.
            val activity = fragment.requireActivity()
            // runOnUiThread runs the launch at once if already on the UI thread, otherwise posts
            // it there.
            activity.runOnUiThread(VipFlowLaunchRunnableAlt(fragment, dataSource))
        } else {
            dataSource.showBillingError(fragment.requireContext(), billingResult.debugMessage)
        }
    }
}
