/*
 * Kind 0 forwards to mg3.a. Otherwise the StoreFragment reports a sent gift to its target fragment
 * and then closes through the activity's back press.
 */
package app.adapters

import android.content.Intent
import app.fragment.ApplicationFragment
import app.gift4.StoreFragment
import yads.mg3

class GiftSentRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run(): Unit = when (kind) {
        0 -> mg3.a(target as mg3)
        else -> {
            val u = target as StoreFragment
            run {
                // The result is delivered only when the target is an ApplicationFragment, carrying
                // the target request code and GIFT_IS_SEND_EXTRA as true. Back is pressed in
                // either case.
                val targetFragment = u.targetFragment
                (targetFragment as? ApplicationFragment)?.deliverActivityResult(
                    u.targetRequestCode,
                    Intent().putExtra("GIFT_IS_SEND_EXTRA", true)
                )
                u.activity?.onBackPressed()
                Unit
            }
        }
    }
}
