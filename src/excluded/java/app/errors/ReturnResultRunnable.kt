/*
 * Returns a result with GIFT_IS_SEND_EXTRA set to true to the target fragment, then navigates
 * back.
 */
package app.errors

import android.content.Intent
import app.fragment.ApplicationFragment

class ReturnResultRunnable(val owner : BoughtGiftsFragment) : Runnable {
    override fun run() {
        val giftReceivedFragment = owner.targetFragment as? ApplicationFragment
        giftReceivedFragment?.deliverActivityResult(owner.targetRequestCode, Intent().putExtra("GIFT_IS_SEND_EXTRA", true))
        // Runs even when the target is missing or is not an ApplicationFragment.
        owner.activity?.onBackPressed()
    }
}
